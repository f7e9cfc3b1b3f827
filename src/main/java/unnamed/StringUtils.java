/*
 * Joins an int after a prefix, or appends two strings to a builder.
 */
package unnamed;

public final class StringUtils {
    /** prefix followed by value, e.g. "▶ 3". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Appends to the caller's own builder, which keeps the added text.
     */
    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
