// Stand-in for a part of the bundled JSON data-binding library: the deserialization features.
package unnamed;

public enum DeserializationFeature {
    FAIL_ON_UNKNOWN_PROPERTIES
}
