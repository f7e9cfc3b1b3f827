// Stand-in for a part of the bundled media library (androidx.media3): Util's constants and helpers.
package unnamed;

import java.util.Locale;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static String normalize(String language) {
        return language == null ? null : language.replace('_', '-').toLowerCase(Locale.ROOT);
    }
}
