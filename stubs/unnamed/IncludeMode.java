// Stand-in for a part of the bundled JSON data-binding library: the ways a type id is included.
package unnamed;

public enum IncludeMode {
    PROPERTY,
    EXISTING_PROPERTY
}
