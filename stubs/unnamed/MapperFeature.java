// Stand-in for a part of the bundled JSON data-binding library: the mapper features.
package unnamed;

public enum MapperFeature implements FeatureFlag {
    USE_ANNOTATIONS,
    AUTO_DETECT_CREATORS,
    AUTO_DETECT_FIELDS,
    AUTO_DETECT_GETTERS,
    AUTO_DETECT_IS_GETTERS,
    AUTO_DETECT_SETTERS;

    public final int mask = 1 << ordinal();

    @Override
    public boolean enabledByDefault() {
        return true;
    }

    @Override
    public int getMask() {
        return mask;
    }
}
