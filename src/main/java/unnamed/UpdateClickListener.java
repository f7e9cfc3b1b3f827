package unnamed;

import android.content.DialogInterface;

import bh.truetech.mediasaver.MainActivity;

/** Mode 1 starts downloading the offered update. */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final MainActivity activity;
    public final DownloadRequest update;

    public UpdateClickListener(MainActivity activity, DownloadRequest update, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.update = update;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Downloader.showDownloadDialog(activity, update);
    }
}
