// Stand-in for a part of the bundled media library (androidx.media3): MediaItem.LocalConfiguration (content URI and MIME type).
package unnamed;

import android.net.Uri;

public final class LocalConfiguration {
    public Uri uri;
    public String mimeType;
}
