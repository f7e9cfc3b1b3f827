// Stand-in for a part of the bundled media library (androidx.media3): SampleQueue (its DRM session and the format it last saw).
package unnamed;

public class Track {
    public ElementDescriptor descriptor;
    public Object dispatcher;
    public Object cachedValue;
    public int queued;

    /** Discards the queued samples; a full reset also forgets the upstream format. */
    public void reset(boolean full) {
        queued = 0;
        if (full) {
            cachedValue = null;
        }
    }
}
