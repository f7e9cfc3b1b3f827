// Stand-in for a part of the bundled media library (androidx.media3): ExoTrackSelection.
package unnamed;

public interface ExoTrackSelection {
    void onPlayWhenReadyChanged(boolean playWhenReady);

    Format getFormat(int index);

    void disable();

    int getIndexInTrackGroup(int index);

    void enable();

    int getSelectedIndexInTrackGroup();

    TrackGroup getTrackGroup();

    Format getSelectedFormat();

    void onPlaybackSpeed(float speed);

    void onDiscontinuity();

    void onRebuffer();

    int indexOf(int indexInTrackGroup);

    int length();
}
