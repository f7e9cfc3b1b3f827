// Stand-in for a part of the bundled JSON data-binding library: the type-parameter bindings.
package unnamed;

public class TypeBindings {
}
