// Stand-in for a part of the bundled media library (androidx.media3): the empty ad playback state (no members besides the instance are used).
package unnamed;

public final class m1 {
    public static final m1 c = new m1();
}
