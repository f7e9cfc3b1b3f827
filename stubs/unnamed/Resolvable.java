// Stand-in for a part of the bundled JSON data-binding library: the resolvable deserializer interface.
package unnamed;

public interface Resolvable {
    void resolve(ReadContext context);
}
