/*
 * Wraps a track selection so it reports a different TrackGroup, while every index and playback
 * callback goes to the delegate. Indices returned by the delegate are looked up in the wrapper's
 * own group's formats, so that group must have a format at each index the delegate can return.
 * Equality needs both an equal delegate and an equal group.
 */
package unnamed;

public final class TrackSelectionWrapper implements ExoTrackSelection {
    public final ExoTrackSelection delegate;
    public final TrackGroup selection;

    public TrackSelectionWrapper(ExoTrackSelection delegate, TrackGroup selection) {
        this.delegate = delegate;
        this.selection = selection;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        this.delegate.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override
    public final Format getFormat(int index) {
        // If the delegate maps selection index 1 to track 4, this returns selection.formats[4].
        int trackIndex = this.delegate.getIndexInTrackGroup(index);
        return this.selection.formats[trackIndex];
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.delegate.getIndexInTrackGroup(index);
    }

    @Override
    public final void enable() {
        this.delegate.enable();
    }

    @Override
    public final boolean equals(Object obj) {
        // sameDelegate returns true for the same instance, and the group is still compared after
        // it. Two wrappers over equal delegates but different groups are not equal.
        return sameDelegate(obj) && (obj instanceof TrackSelectionWrapper) && this.selection.equals(((TrackSelectionWrapper) obj).selection);
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.selection;
    }

    @Override
    public final Format getSelectedFormat() {
        int trackIndex = this.delegate.getSelectedIndexInTrackGroup();
        return this.selection.formats[trackIndex];
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal wrappers get equal hashes.
        return this.selection.hashCode() + (this.delegate.hashCode() * 31);
    }

    @Override
    public final void onPlaybackSpeed(float speed) {
        this.delegate.onPlaybackSpeed(speed);
    }

    @Override
    public final void onDiscontinuity() {
        this.delegate.onDiscontinuity();
    }

    @Override
    public final void onRebuffer() {
        this.delegate.onRebuffer();
    }

    @Override
    public final int indexOf(int index) {
        return this.delegate.indexOf(index);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    public final boolean sameDelegate(Object obj) {
        if (this != obj) {
            return (obj instanceof TrackSelectionWrapper) && this.delegate.equals(((TrackSelectionWrapper) obj).delegate);
        }
        return true;
    }
}
