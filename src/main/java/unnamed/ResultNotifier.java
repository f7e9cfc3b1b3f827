package unnamed;

import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/**
 * Mode 0 reports whether files of My files were deleted and shows the list again; mode 1 whether
 * a copy of a file was saved.
 */
public final class ResultNotifier implements Runnable {
    public final byte mode;
    public final MainActivity activity;
    public final boolean ok;

    public ResultNotifier(MainActivity activity, boolean ok, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.ok = ok;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Toast.makeText(activity, activity.localize(ok ? "✓  تم حذف الملفات من الجهاز." : "تعذّر حذف الملفات."), Toast.LENGTH_SHORT).show();
                // The list and its count are read again, unless the user has left My files.
                if (activity.currentSection == 14 && !activity.isDestroyed()) activity.openLibrary();
                break;
            }
            default: {
                Toast.makeText(activity, activity.localize(ok ? "حُفظت نسخة من الملف." : "تعذر الحفظ."), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
