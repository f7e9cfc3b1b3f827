package unnamed;

import android.net.Uri;

/** A picked file waiting to go into the vault. */
public final class ContentItem {
    public final Uri uri;
    public final String name;

    public ContentItem(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
