// Stand-in for a part of the bundled JSON data-binding library: the kinds of type id.
package unnamed;

public enum IdResolver {
}
