// Stand-in for a part of the bundled JSON data-binding library: the token kind of a scalar node.
package unnamed;

public enum TokenKind {
    VALUE_NULL
}
