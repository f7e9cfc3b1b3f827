// Stand-in for a part of the bundled JSON data-binding library: the structural tokens read by the untyped deserializer.
package unnamed;

public enum TokenType {
    START_OBJECT,
    END_OBJECT,
    END_ARRAY,
    FIELD_NAME
}
