// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.ClippingConfiguration.
package unnamed;

public final class ClippingConfiguration {
    public final long endPosition;

    public ClippingConfiguration(ClippingConfigurationBuilder builder) {
        this.endPosition = builder.endPosition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClippingConfiguration && ((ClippingConfiguration) o).endPosition == endPosition;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(endPosition);
    }
}
