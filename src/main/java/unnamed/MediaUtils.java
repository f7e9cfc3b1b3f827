package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class MediaUtils {
    /**
     * The text in an image, or in the frame of a video at positionMs (-1 for an image), read in
     * the chosen language; "" when there is none.
     */
    public static String extractImageText(Context context, Uri uri, int language, long positionMs) throws IOException {
        throw new IOException("TODO(#11)");
    }
}
