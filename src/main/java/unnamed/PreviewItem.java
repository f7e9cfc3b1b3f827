/*
 * Holds one image for the viewer: its content URI, display name, MIME type and size, all fixed at
 * construction.
 */
package unnamed;

import android.net.Uri;

/** An image for the image viewer. */
public final class PreviewItem {
    public final Uri uri;
    public final String name;
    public final String mimeType;
    public final long size;

    public PreviewItem(Uri uri, String name, String mimeType, long size) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
    }
}
