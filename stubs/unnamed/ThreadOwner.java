// Stand-in for a part of the bundled concurrency library: the interruptible task that owns a blocker.
package unnamed;

public class ThreadOwner {
}
