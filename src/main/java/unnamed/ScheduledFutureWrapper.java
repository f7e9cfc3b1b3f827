/*
 * ScheduledFuture that pairs a result future with the scheduled task that drives it. Result,
 * completion state, cancellation state and listeners all come from future, while delay and
 * ordering come from scheduled. Cancelling goes through future first and reaches scheduled only if
 * that succeeds.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledFutureWrapper extends BaseHelper implements ScheduledFuture, ListenableExecutorFuture, Future {
   public final QueueHolder future;
   public final ScheduledFuture scheduled;

   public ScheduledFutureWrapper(QueueHolder future, ScheduledFuture scheduled) {
      super((byte)14);
      this.future = future;
      this.scheduled = scheduled;
   }

   public final boolean cancelFuture(boolean mayInterrupt) {
      return this.future.cancel(mayInterrupt);
   }

   @Override
   public final Object delegate() {
      return this.future;
   }

   @Override
   public final void addListener(CompletionCallback callback, Executor executor) {
      this.future.addListener(callback, executor);
   }

   /**
    * If future.cancel returns false, the scheduled task is left untouched. Otherwise both are
    * cancelled with the same interrupt flag.
    */
   public final boolean cancel(boolean mayInterrupt) {
      boolean cancelled = this.cancelFuture(mayInterrupt);
      if (cancelled) {
         this.scheduled.cancel(mayInterrupt);
      }

      return cancelled;
   }

   public final boolean isCancelled() {
      return this.future.isCancelled();
   }

   public final boolean isDone() {
      return this.future.isDone();
   }

   public final Object get() throws InterruptedException, ExecutionException {
      return this.future.get();
   }

   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.future.get(timeout, unit);
   }

   public final long getDelay(TimeUnit unit) {
      return this.scheduled.getDelay(unit);
   }

   /**
    * Ordering compares the scheduled task's remaining delay. A non-Delayed argument throws
    * ClassCastException.
    */
   public final int compareTo(Object other) {
      Delayed delayed = (Delayed)other;
      return this.scheduled.compareTo(delayed);
   }
}
