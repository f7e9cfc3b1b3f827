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
        // Halves the size until the longer side fits 2048 px, as the other image loads do with their limits.
        int longer = Math.max(info.getSize().getWidth(), info.getSize().getHeight());
        int sample = 1;
        while (longer / sample > 2048) sample <<= 1;
        decoder.setTargetSampleSize(sample);
    }
}
