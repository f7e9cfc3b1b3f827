// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.ClippingConfiguration.Builder.
package unnamed;

public final class ClippingConfigurationBuilder {
    /** Long.MIN_VALUE: clip to the end of the source. */
    public long endPosition = Long.MIN_VALUE;
}
