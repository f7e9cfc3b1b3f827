// Stand-in for a part of the bundled media library (androidx.media3): the MediaSource.Factory an asset loader uses (no members are used).
package unnamed;

public class Settings {
}
