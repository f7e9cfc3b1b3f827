// Stand-in for a part of the bundled libraries: one merged helper class; here its media-library (androidx.media3) static helpers.
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

public class AnnotationMatcher {
    public static int hash(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Reads a FLAC SEEKTABLE block (header byte, 24-bit length, 18-byte points) into a holder of the two point arrays. */
    public static DynamicHolder readHeaderPacket(ByteBuffer2 packet) {
        packet.skipBytes(1);
        int count = (int) readBigEndian(packet, 3) / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++) {
            sampleNumbers[i] = readBigEndian(packet, 8);
            offsets[i] = readBigEndian(packet, 8);
            packet.skipBytes(2);
        }
        return new DynamicHolder(sampleNumbers, offsets, (byte) 2);
    }

    private static long readBigEndian(ByteBuffer2 packet, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = value << 8 | packet.readUnsignedByte();
        }
        return value;
    }

    /** The MIME type of the item's content: the one it declares, else the resolver's, else the one its file extension names. */
    public static String getMimeType(Context context, b30 item) {
        y20 local = item.b;
        if (local == null || local.mimeType != null) {
            return local == null ? null : local.mimeType;
        }
        String type = context.getContentResolver().getType(local.uri);
        return type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(local.uri.toString()));
    }
}
