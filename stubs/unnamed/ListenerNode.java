// Stand-in for a part of the bundled concurrency library: the listener node of the resolvable future.
package unnamed;

public class ListenerNode {
}
