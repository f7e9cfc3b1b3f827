// Stand-in for a part of the bundled media library (androidx.media3): the MediaSource.Factory a player-backed loader reads from (no members are used).
package unnamed;

public class FrameSource {
}
