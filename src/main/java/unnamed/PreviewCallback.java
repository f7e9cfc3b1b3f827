package unnamed;

import android.net.Uri;

/**
 * Handed to the viewers and the trim dialog: mode 0 by the plain viewers of My files; mode 1
 * carries the trim dialog's save controller, video and probe, which its save button reads.
 */
public final class PreviewCallback {
    public final byte mode;
    public final DismissHandler controller;
    public final Uri uri;
    public final PreviewInfo info;

    public PreviewCallback(byte mode) {
        this.mode = mode;
        this.controller = null;
        this.uri = null;
        this.info = null;
    }

    public PreviewCallback(DismissHandler controller, Uri uri, PreviewInfo info) {
        this.mode = 1;
        this.controller = controller;
        this.uri = uri;
        this.info = info;
    }
}
