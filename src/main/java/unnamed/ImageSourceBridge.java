package unnamed;

import android.graphics.ImageDecoder;

/** Mode 1 sets up the decoding of a status image once its header is read. */
public final class ImageSourceBridge implements ImageDecoder.OnHeaderDecodedListener {
    public final byte mode;

    public ImageSourceBridge(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // TODO(#9)
    }
}
