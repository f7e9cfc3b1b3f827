// Stand-in for a part of the bundled JSON data-binding library: the resolvable serializer interface.
package unnamed;

public interface ResolvableSerializer {
    void resolve(SerializerContext provider);
}
