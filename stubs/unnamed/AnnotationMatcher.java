// Stand-in for a part of the bundled libraries, one merged class: the JSON data-binding library's annotation collector, and static helpers of the media library.
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.lang.annotation.Annotation;
import java.util.Objects;

public abstract class AnnotationMatcher {
    public AnnotationMatcher(int kind) {
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Adds the annotation, replacing one of the same type; returns the collector to use next. */
    public abstract AnnotationMatcher withAnnotation(Annotation annotation);

    // The collectors name each of these three operations in one of two ways; each name calls the
    // other, and every collector overrides one of them.
    public boolean hasAnnotation(Annotation annotation) {
        return matches(annotation);
    }

    public boolean matches(Annotation annotation) {
        return hasAnnotation(annotation);
    }

    public Callback build() {
        return toMap();
    }

    public Callback toMap() {
        return build();
    }

    public AnnotationSet simplify() {
        return toBuilder();
    }

    public AnnotationSet toBuilder() {
        return simplify();
    }

    public static int hash(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Reads a FLAC SEEKTABLE block (header byte, 24-bit length, 18-byte points) into a holder of the two point arrays. */
    public static DynamicHolder readHeaderPacket(ParsableByteArray packet) {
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

    private static long readBigEndian(ParsableByteArray packet, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = value << 8 | packet.readUnsignedByte();
        }
        return value;
    }

    /** The MIME type of the item's content: the one it declares, else the resolver's, else the one its file extension names. */
    public static String getMimeType(Context context, MediaItem item) {
        LocalConfiguration local = item.localConfiguration;
        if (local == null || local.mimeType != null) {
            return local == null ? null : local.mimeType;
        }
        String type = context.getContentResolver().getType(local.uri);
        return type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(local.uri.toString()));
    }
}
