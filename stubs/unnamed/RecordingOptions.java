// Stand-in for a part of the bundled media library (androidx.media3): the video color/recording options a frame processor is built for.
package unnamed;

public class RecordingOptions {
    public int mode;
}
