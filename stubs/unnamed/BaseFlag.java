// Stand-in for a part of the bundled JSON data-binding library: the annotation introspector / feature flag base (disabled unless a subclass says otherwise).
package unnamed;

public class BaseFlag {
    public boolean isEnabled() {
        return false;
    }

    public int defaultLevel() {
        return 0;
    }

    public int levelFor(ResolvedType type) {
        return defaultLevel();
    }
}
