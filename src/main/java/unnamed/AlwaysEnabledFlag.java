/*
 * A flag whose isEnabled always answers true, shared through INSTANCE.
 */
package unnamed;

public final class AlwaysEnabledFlag extends BaseFlag {
    public static final AlwaysEnabledFlag INSTANCE = new AlwaysEnabledFlag();

    @Override
    public boolean isEnabled() {
        return true;
    }
}
