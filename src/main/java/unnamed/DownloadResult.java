package unnamed;

import java.util.ArrayList;

/** The outcome of a download job: the saved URIs and the MIME type to share them with. */
public final class DownloadResult {
    public final String mimeType;
    public final ArrayList uris;

    public DownloadResult(String mimeType, ArrayList uris) {
        this.mimeType = mimeType;
        this.uris = uris;
    }
}
