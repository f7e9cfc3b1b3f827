/*
 * Runnable that does one of two deferred jobs, chosen by kind. Kind 0 treats target as a
 * PlayerSession and tears it down: each track is reset and has its descriptor released and
 * cleared, then the session's releasable resource is released and its source dropped. Any other
 * kind treats target as a PreviewState. While that preview is playing, the task moves the range
 * slider's hover marker to the player position and reposts itself so it polls again.
 */
package unnamed;

import android.os.Handler;

public final class DeferredTask implements Runnable {
   public final byte kind;
   public final Object target;

   public DeferredTask(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(kind) {
      case 0:
         PlayerSession session = (PlayerSession)target;

         for (Track track : session.tracks) {
            track.reset(true);
            ElementDescriptor descriptor = track.descriptor;
            if (descriptor != null) {
               descriptor.release(track.dispatcher);
               track.descriptor = null;
               track.cachedValue = null;
            }
         }

         ResourceHolder resources = session.resources;
         Releasable releasable = (Releasable)resources.releasable;
         if (releasable != null) {
            releasable.release();
            resources.releasable = null;
         }

         resources.source = null;
         break;
      default:
         PreviewState preview = (PreviewState)target;
         Handler handler = preview.handler;
         if (preview.playing && preview.player != null) {
            // A negative duration stops the preview without touching the slider.
            if (preview.player.getDuration() < 0) {
               preview.stopPreview();
            } else {
               int currentPosition = preview.player.getCurrentPosition();
               RangeSliderView slider = preview.slider;
               long position = slider.hoverValue = currentPosition;
               slider.invalidate();
               // Stop at the end of the selected range, otherwise poll again.
               if (position >= preview.slider.endValue) {
                  preview.stopPreview();
                  preview.resumePosition = preview.slider.endValue;
                  // The queued end action is removed before it is run directly, so it runs now and
                  // does not run again later from the handler queue.
                  handler.removeCallbacks(preview.endAction);
                  preview.endAction.run();
               } else {
                  // Polls about every 35 ms until the position reaches endValue; for example,
                  // position 4980 with endValue 5000 posts again, while 5000 stops the preview.
                  handler.postDelayed(this, 35L);
               }
            }
         }
      }

   }
}
