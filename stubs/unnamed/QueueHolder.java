// Stand-in for a part of the bundled concurrency library: the abstract future (its state: null while pending, then the value, a failure or a cancellation).
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class QueueHolder implements Future {
    /** When set, cancellations are created with a cause instead of the shared instances. */
    public static boolean disabled;
    public volatile Object state;
    public final ArrayList<Object[]> listeners = new ArrayList<>();

    /** Extra text describing the pending work, or null. */
    public String describe() {
        return null;
    }

    /**
     * Unlike Guava, a null throwable is not rejected with NullPointerException.
     */
    public boolean setException(Throwable throwable) {
        return complete(new ExecutionException(throwable));
    }

    /**
     * Unlike Guava's AbstractFuture, cancelling with interruption never calls interruptTask, and
     * no afterDone hook runs on completion.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object cancellation = mayInterruptIfRunning ? ThrowableSnapshot.STACKLESS : ThrowableSnapshot.NORMAL;
        if (cancellation == null) {
            cancellation = new ThrowableSnapshot(mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
        }
        return complete(cancellation);
    }

    public boolean complete(Object result) {
        ArrayList<Object[]> toRun;
        synchronized (this) {
            if (state != null) return false;
            state = result;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    /**
     * Unlike Guava's checkNotNull, a null listener or executor is not rejected up front.
     */
    public void addListener(CompletionCallback listener, Executor executor) {
        synchronized (this) {
            if (state == null) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean isCancelled() {
        return state instanceof ThrowableSnapshot;
    }

    @Override
    public boolean isDone() {
        return state != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (state == null) wait();
        }
        return report();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (state == null) {
                long left = deadline - System.nanoTime();
                // The timeout exception has no message, whereas Guava's names the time waited and
                // the future.
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return report();
    }

    public Object report() throws ExecutionException {
        Object result = state;
        if (result instanceof ThrowableSnapshot) {
            CancellationException exception = new CancellationException("Task was cancelled.");
            exception.initCause(((ThrowableSnapshot) result).cause);
            throw exception;
        }
        if (result instanceof ExecutionException) throw (ExecutionException) result;
        return result;
    }
}
