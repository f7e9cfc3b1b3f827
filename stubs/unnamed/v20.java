// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.ClippingConfiguration.
package unnamed;

public final class v20 {
    public final long endPosition;

    public v20(t20 builder) {
        this.endPosition = builder.endPosition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof v20 && ((v20) o).endPosition == endPosition;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(endPosition);
    }
}
