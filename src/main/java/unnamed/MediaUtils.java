/*
 * Reads text from an image or a video frame with Tesseract through its JNA binding. The content
 * URI is decoded to a Bitmap and turned into a one-byte-per-pixel gray buffer. That buffer goes to
 * a newly created engine, which is deleted before the method returns or throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class MediaUtils {
    /** The Tesseract languages of the choices in MainActivity.chooseImageLanguage, by index. */
    public static final String[] OCR_LANGUAGES = {"ara", "eng", "ara+eng"};

    /**
     * The text in an image, or in the frame of a video at positionMs (-1 for an image), read in
     * the chosen language; "" when there is none.
     */
    public static String extractImageText(Context context, Uri uri, int language, long positionMs) throws IOException {
        Bitmap bitmap;
        if (positionMs < 0) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000. OPTION_CLOSEST
                // asks for the frame nearest that time rather than a nearby sync frame.
                bitmap = retriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            } finally {
                retriever.release();
            }
        }
        // Both decoders return null for data they cannot read; this turns that null into an
        // IOException.
        if (bitmap == null) throw new IOException("تعذّر فتح الملف.");
        String tesseractLanguage = OCR_LANGUAGES[language];
        // Tesseract reads 8-bit gray; transparent pixels count as white paper.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer gray = ByteBuffer.allocateDirect(pixels.length);
        for (int pixel : pixels) {
            // Luma weights red, green and blue by 299, 587 and 114 thousandths. Alpha then blends
            // it toward white: opaque gives luma, fully transparent gives 255, and alpha 128 over
            // black gives 255 - 128*255/255 = 127.
            int luma = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
            gray.put((byte) (255 - (pixel >>> 24) * (255 - luma) / 255));
        }
        gray.flip();
        TessAPI api = TessAPI.INSTANCE;
        ITessAPI.TessBaseAPI engine = api.TessBaseAPICreate();
        try {
            // No data path: the engine's own tessdata folder.
            if (api.TessBaseAPIInit3(engine, null, tesseractLanguage) != 0) throw new IOException("تعذّر تحميل بيانات اللغة.");
            // One byte per pixel and width bytes per row match the packed gray buffer.
            api.TessBaseAPISetImage(engine, gray, width, height, 1, width);
            api.TessBaseAPISetSourceResolution(engine, 300);
            Pointer text = api.TessBaseAPIGetUTF8Text(engine);
            if (text == null) return "";
            try {
                return text.getString(0, StandardCharsets.UTF_8.name()).trim();
            } finally {
                api.TessDeleteText(text);
            }
        } finally {
            api.TessBaseAPIDelete(engine);
        }
    }
}
