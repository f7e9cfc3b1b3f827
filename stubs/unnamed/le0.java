// Stand-in for a part of the bundled JSON data-binding library: the resolvable serializer interface (obfuscated name).
package unnamed;

public interface le0 {
    void a(SerializerContext provider);
}
