// Stand-in for a part of the bundled JSON data-binding library: the reading features.
package unnamed;

public enum ReadFeature {
    USE_BIG_DECIMAL_FOR_FLOATS,
    USE_JAVA_ARRAY_FOR_JSON_ARRAY
}
