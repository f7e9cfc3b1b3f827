// Stand-in for a part of the bundled concurrency library: the waiter node of the resolvable future.
package unnamed;

public class WaiterNode {
}
