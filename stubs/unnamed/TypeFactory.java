// Stand-in for a part of the bundled JSON data-binding library: the type factory.
package unnamed;

public abstract class TypeFactory {
    public abstract ResolvedType resolve(Class type);
}
