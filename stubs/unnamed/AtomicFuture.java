// Stand-in for a part of the bundled concurrency library: the resolvable future whose fields the atomic helper updates.
package unnamed;

public class AtomicFuture {
}
