// Stand-in for a part of the bundled media library (androidx.media3): the player state that the frame-processor listener bridge updates.
package unnamed;

public class PlayerCore {
    public boolean atStart;
    public long position;
    public PlayerCoreListener listener;

    public void reset() {
        atStart = false;
        position = 0;
    }
}
