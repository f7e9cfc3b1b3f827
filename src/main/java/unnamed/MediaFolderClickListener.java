/*
 * Click handler that either opens the system folder picker at a media directory or opens the
 * library, depending on a byte mode and a request code fixed at construction.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

public final class MediaFolderClickListener implements View.OnClickListener {
public final byte mode;
public final int requestCode;
    public final MainActivity activity;

public MediaFolderClickListener(MainActivity activity, int requestCode, byte mode) {
    this.mode = mode;
    this.activity = activity;
    this.requestCode = requestCode;
}


    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // Builds a document URI on the external storage provider under
                // primary:Android/media/. Request code 7 selects the first of the two sub-paths;
                // any other code selects the second.
                Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", new StringBuilder().append("primary:Android/media/").append(requestCode == 7 ? "com.whatsapp.w4b/WhatsApp Business/Media" : "com.whatsapp/WhatsApp/Media").toString());
                // The picker result returns to the activity with this same request code. The flags
                // ask for read access that can be made persistent.
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION), requestCode);
                return;

            default:
                // In the default mode, request code 5 does nothing; every other code opens the
                // library.
                if (requestCode != 5) {
                    activity.openLibrary();
                }
                return;
        }
    }
}
