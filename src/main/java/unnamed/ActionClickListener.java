/*
 * Routes a view click to one of four actions chosen by the action byte, and each action expects a
 * different type of target. Action 0 runs a MediaOptionTask and 1 dismisses a Dialog. Action 2
 * cancels video processing held by a DismissHandler, and any other value stops or pauses a
 * PreviewState preview. The target is cast only when the click arrives, so a target that does not
 * match its action fails with a ClassCastException then rather than at construction.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener
{
    public final byte action;
    public final Object target;
    
    public ActionClickListener (Object target, byte action)
    {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick (View view)
    {
        switch (action)
        {
            case 0:
            {
                MediaOptionTask task = (MediaOptionTask)target;
                
                task.run ();
                
                break;
            }
            
            case 1:
            {
                Dialog dialog = (Dialog)target;
                
                dialog.dismiss ();
                
                break;
            }
            
            case 2:
            {
                DismissHandler handler = (DismissHandler)target;
                // Cancels the in-flight progress, then deletes the output file and forgets it;
                // both references are nulled, so a later cancel finds nothing to act on.
                ProgressHandle handle = (ProgressHandle)handler.progress;
                
                if (handle != null)
                {
                    handle.cancel ();
                }
                
                handler.progress = null;
                
                File file = (File)handler.file;
                
                if (file != null)
                {
                    file.delete ();
                }
                
                handler.file = null;
                handler.setStatus ("أُلغيت معالجة الفيديو.");
                
                break;
            }

            default:
            {
                PreviewState state = (PreviewState)target;
                
                // A click while already stopped goes to pausePreview instead of restarting.
                if (state.stopped)
                {
                    state.pausePreview ();
                           
                    break;
                }

                // With no player there is nothing to preview, so the click is ignored.
                if (state.player == null)
                {
                    break;
                }

                state.stopped = true;
                state.paused = true;
                
                MainActivity activity = state.activity;
                state.previewButton.setText (activity.localize ("إيقاف المعاينة مؤقتًا"));
                
                RangeSliderView sliderView = state.slider;
                
                // Moves the slider's hover marker and the resume position back to the selection
                // start, so playback restarts at the left edge of the chosen range.
                sliderView.hoverValue = sliderView.startValue;

                sliderView.invalidate ();
                state.resumePosition = state.slider.startValue;

                Handler timer = state.handler;
                ActionExecutor executor = state.ticker;
                
                // Removes any tick already queued on the handler before running the ticker once
                // right away, so the queued tick does not run in addition to this one.
                timer.removeCallbacks (executor);
                executor.run ();
            }
        }
    }
}
