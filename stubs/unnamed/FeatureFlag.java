// Stand-in for a part of the bundled JSON data-binding library: a configuration feature with a default state and a bit mask.
package unnamed;

public interface FeatureFlag {
    boolean enabledByDefault();

    int getMask();
}
