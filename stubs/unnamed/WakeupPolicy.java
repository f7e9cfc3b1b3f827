// Stand-in for a part of the bundled media framework: the wake-up policy of a session controller.
package unnamed;

public final class WakeupPolicy {
    public final byte mode;
    public final boolean enabled;

    public WakeupPolicy(byte mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }
}
