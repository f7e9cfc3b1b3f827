package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

/**
 * Mode 0 opens the system folder picker at a media folder; other modes open the library unless
 * requestCode is 5.
 */
public final class MediaFolderClickListener implements View.OnClickListener {
public final byte mMode;
public final int requestCode;
    public final MainActivity activity;

public MediaFolderClickListener(MainActivity activity, int requestCode, byte mode) {
    this.mMode = mode;
    this.activity = activity;
    this.requestCode = requestCode;
}


    @Override
    public final void onClick(View view) {
        byte mode = this.mMode;
        int requestCode = this.requestCode;
        MainActivity activity = this.activity;
        switch(mode) {
            case 0:
                // requestCode 7 selects the business package's media folder and any other code the
                // regular one. Both live under Android/media on primary storage.
                Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", new StringBuilder().append("primary:Android/media/").append(requestCode == 7 ? "com.whatsapp.w4b/WhatsApp Business/Media" : "com.whatsapp/WhatsApp/Media").toString());
                // requestCode comes back with the picker result, so the caller can tell which
                // folder was requested.
                activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE").putExtra("android.provider.extra.INITIAL_URI", uri).addFlags(65), requestCode);
                return;

            default:
                if (requestCode != 5) {
                    activity.openLibrary();
                }
                return;
        }
    }
}
