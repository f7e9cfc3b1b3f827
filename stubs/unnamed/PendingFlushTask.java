// Stand-in for a part of the bundled media framework: a flush waiting for the session.
package unnamed;

public abstract class PendingFlushTask implements Runnable {
}
