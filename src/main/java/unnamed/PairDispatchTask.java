/*
 * Runnable that relays one load event from an EventDispatcher to its registered
 * MediaSourceEventListener, choosing "started" or "completed" by actionType.
 */
package unnamed;

import android.util.Pair;

/**
 * Forwards a load event to the owner's listener. args.first must be an Integer and args.second a
 * MediaPeriodId.
 */
public final class PairDispatchTask implements Runnable {
   public final byte actionType;
   public final EventDispatcher owner;
   public final Pair args;
   public final LoadEventInfo callback;
   public final MediaLoadData target;

   public PairDispatchTask(EventDispatcher owner, Pair args, LoadEventInfo callback, MediaLoadData target, byte actionType) {
      this.actionType = actionType;
      this.owner = owner;
      this.args = args;
      this.callback = callback;
      this.target = target;
   }

   /**
    * actionType 0 reports onLoadStarted; any other value reports onLoadCompleted. The listener is
    * read from owner when run executes, not when the task is built. A listener of another type
    * throws ClassCastException.
    */
   public final void run() {
      switch(actionType) {
      case 0:
         ((MediaSourceEventListener)owner.listenerEntry.listener).onLoadStarted((Integer)args.first, (MediaPeriodId)args.second, callback, target);
         return;
      default:
         ((MediaSourceEventListener)owner.listenerEntry.listener).onLoadCompleted((Integer)args.first, (MediaPeriodId)args.second, callback, target);
         return;
      }
   }
}
