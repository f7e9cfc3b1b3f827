// Stand-in for a part of the bundled media library (androidx.media3): the reader that owns the caption outputs and the extractor flags.
package unnamed;

public class DrmHost {
    public TrackOutput[] sink;
    public int flags;
}
