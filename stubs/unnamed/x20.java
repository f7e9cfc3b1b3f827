// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.LiveConfiguration.
package unnamed;

public final class x20 {
    public x20(w20 builder) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof x20;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
