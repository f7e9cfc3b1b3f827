// Stand-in for a part of the bundled media library (androidx.media3): ProgressiveMediaExtractor's holder (extractor and source).
package unnamed;

public class ResourceHolder {
    public Object releasable;
    public Object source;
}
