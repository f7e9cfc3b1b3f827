package unnamed;

import android.net.Uri;

/** A saved media file: its URI, display name ("Media-…" when the app saved it) and MIME type. */
public final class DownloadedMedia {
    public final Uri uri;
    public final String name;
    public final String mimeType;
    public final long time;
    /** True when the file was written into the folder the user chose. */
    public final boolean inTree;
    public long size;

    public DownloadedMedia(Uri uri, String name, String mimeType, long time, boolean inTree) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.time = time;
        this.inTree = inTree;
    }
}
