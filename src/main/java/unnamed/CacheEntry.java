package unnamed;

import android.net.Uri;

/** A WhatsApp status file in the granted folder. */
public final class CacheEntry {
    public final Uri uri;
    public final String fileName;

    public CacheEntry(Uri uri, String fileName) {
        this.uri = uri;
        this.fileName = fileName;
    }
}
