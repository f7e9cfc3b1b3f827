// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.LiveConfiguration.Builder (no members are used).
package unnamed;

public final class LiveConfigurationBuilder {
}
