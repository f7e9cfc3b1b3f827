// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.LiveConfiguration.
package unnamed;

public final class LiveConfiguration {
    public LiveConfiguration(LiveConfigurationBuilder builder) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LiveConfiguration;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
