// Stand-in for a part of the bundled media library (androidx.media3): SubtitleTranscodingTrackOutput, a track output wrapped for transcoding.
package unnamed;

public final class CachedOutput extends TrackOutput {
    public final TrackOutput delegate;
    public final OutputListener listener;
    public boolean invalidated;

    public CachedOutput(TrackOutput delegate, OutputListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }
}
