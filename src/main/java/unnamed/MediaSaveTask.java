/*
 * Runs one of two jobs chosen by the constructor and hands the outcome to the UI thread through
 * runOnUiThread. Mode 0 checks that a downloaded file is a regular file that passes
 * Downloader.verifyApk for the expected size and string, then posts a SaveResultRunnable with the
 * verdict. Mode 1 stores a video file through MainActivity.saveMedia and builds a localized
 * message with its size and resolution. It then deletes the source file and posts a ShowBitmapTask
 * carrying the message.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import bh.truetech.mediasaver.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class MediaSaveTask implements Runnable
{
    public final byte mode;

    /**
     * target, extra and activity hold different types per mode: in mode 1 they are the
     * DismissHandler, VideoInfo and QualitySetting, and in mode 0 the Context, expected string and
     * MainActivity.
     */
    public final Object target;
    public final File file;
    public final long size;
    public final Object extra;
    public final Object activity;

    public MediaSaveTask (DismissHandler target, File file, long size, VideoInfo extra, QualitySetting quality)
    {
        mode = 1;

        this.target = target;
        this.file = file;
        this.size = size;
        this.extra = extra;
        this.activity = quality;
    }

    public MediaSaveTask (File file, Context target, long size, String extra, MainActivity activity)
    {
        mode = 0;
        this.file = file;
        this.target = target;
        this.size = size;
        this.extra = extra;
        this.activity = activity;
    }

    @Override
    public final void run ()
    {
        try
        {
            switch (mode)
            {
                case 0:
                {
                    boolean valid = false;

                    try
                    {
                        // Any exception while checking leaves valid false, so a result is still
                        // posted.
                        if (file.isFile () && Downloader.verifyApk ((Context)target, size, (String)extra, file))
                        {
                            valid = true;
                        }
                    }

                    catch (Exception e)
                    {
                    }

                    ((MainActivity)activity).runOnUiThread (new SaveResultRunnable ((MainActivity)activity, valid, size, (String)extra, file));

                    break;
                }

                default:
                {
                    DismissHandler handler = (DismissHandler)target;
                    File sourceFile = file;
                    VideoInfo info = (VideoInfo)extra;
                    QualitySetting quality = (QualitySetting)this.activity;
                    MainActivity activity = (MainActivity)handler.owner;
                    String message;

                    try
                    {
                        try (FileInputStream stream = new FileInputStream (sourceFile))
                        {
                            activity.saveMedia ("video/mp4", stream);
                        
                            // The reported size is the size passed in, not one read from the file.
                            message = activity.localize ("حُفظ الفيديو الجديد. الحجم: ") + Formatter.formatFileSize (activity, size);

                            int width = info.width;
                            int height = info.height;

                            // Resolution lines are added only when both sides are positive. For
                            // example, 1280 × 720 against a setting of 1920 × 1080 compares 720
                            // with 1080 and adds the lower-resolution note.
                            if (width > 0 && height > 0)
                            {
                                message += "\n" + activity.localize ("الدقة الفعلية: ") + width + " × " + height;
                                
                                if (quality != null && Math.min (width, height) < Math.min (quality.minWidth, quality.minHeight))
                                {
                                    message += "\n" + activity.localize ("حفظ الجهاز الفيديو بدقة أقل من الاختيار.");
                                }
                            }
                        }
                        
                        catch (IOException | RuntimeException ignore)
                        {                        
                            // A failed copy produces an error message instead of propagating, so
                            // the UI still receives a result.
                            message = activity.localize ("تعذّر حفظ الفيديو.");
                        }
                    }
                    
                    finally
                    {
                        // The source file is deleted whether the save succeeded or failed.
                        sourceFile.delete ();
                    }

                    activity.runOnUiThread (new ShowBitmapTask (handler, message, (byte)26));
                }
            }
        } 
        
        catch (Throwable throwable) 
        {
            // Rethrows any throwable unchanged; the generic helper lets a checked throwable leave
            // run without being declared or wrapped.
            throw rethrow$ (throwable);
        }
    }
    
    private static <T extends Throwable> RuntimeException rethrow$ (Throwable throwable) throws T 
    {
        throw (T)throwable;
    }
}
