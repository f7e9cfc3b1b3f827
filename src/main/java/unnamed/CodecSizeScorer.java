/*
 * Scores a media codec by the size SizeLookup finds for the configured MIME type and dimensions;
 * lower scores are better.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

public final class CodecSizeScorer implements CodecScorer {
    public final String mimeType;
    public final int width;
    public final int height;
    public final boolean exactMatch;

    public CodecSizeScorer(int width, int height, String mimeType, boolean exactMatch) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.exactMatch = exactMatch;
    }

    @Override
    public int score(MediaCodecInfo codecInfo) {
        Size size = SizeLookup.find(codecInfo, mimeType, width, height);
        // With exactMatch set the score is the pixel-count gap, e.g. 1920x1080 asked and 1280x720
        // found gives 2073600 - 921600 = 1152000. Otherwise only an identical size scores 0. A
        // missing size always scores Integer.MAX_VALUE.
        if (size != null && exactMatch) {
            return Math.abs((width * height) - (size.getWidth() * size.getHeight()));
        } else if (size == null || size.getWidth() != width || size.getHeight() != height) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }
}
