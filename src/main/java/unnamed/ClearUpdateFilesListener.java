package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

/**
 * Dialog buttons: mode 0 deletes the saved update files (MainActivity), mode 3 stores the chosen
 * video quality (MainActivity), mode 4 saves the trimmed video (PreviewState).
 */
public final class ClearUpdateFilesListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final Object target;

    public ClearUpdateFilesListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                int cleared = Downloader.clearUpdateCache(activity);
                Toast.makeText(activity, activity.localize("حُذفت ملفات التحديث المحفوظة: ") + cleared, Toast.LENGTH_SHORT).show();
                break;
            }
            case 3:
                // The rows are MediaDownloader.qualityLabels, whose heights are resolutionHeights.
                MediaDownloader.setPreferredHeight((Context) target, MediaDownloader.resolutionHeights[which]);
                dialog.dismiss();
                break;
            default:
                // TODO(#12)
                break;
        }
    }
}
