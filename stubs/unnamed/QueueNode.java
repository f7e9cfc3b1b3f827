// Stand-in for a part of the bundled concurrency library: the waiter node of the abstract future.
package unnamed;

public final class QueueNode {
    public static final QueueNode SENTINEL = new QueueNode();
}
