// Stand-in for a part of the bundled concurrency library: the listener run when a future completes.
package unnamed;

public interface CompletionCallback extends Runnable {
}
