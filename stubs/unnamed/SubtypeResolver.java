// Stand-in for a part of the bundled JSON data-binding library: the subtype resolver.
package unnamed;

public class SubtypeResolver {
}
