// Stand-in for a part of the bundled concurrency library: the listener node of the abstract future.
package unnamed;

public final class NodeState {
    public static final NodeState SENTINEL = new NodeState();
}
