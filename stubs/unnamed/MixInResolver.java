// Stand-in for a part of the bundled JSON data-binding library: the mix-in resolver.
package unnamed;

public class MixInResolver {
}
