package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for androidx.core's FileProvider: only getUriForFile, which Downloader calls.
 * TODO(#13): the real androidx.core FileProvider replaces this file.
 */
public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        throw new IllegalArgumentException("TODO(#13)");
    }
}
