// Stand-in for a part of the bundled JSON data-binding library: the visibility levels.
package unnamed;

public enum Visibility {
    ANY,
    PUBLIC_ONLY,
    NONE
}
