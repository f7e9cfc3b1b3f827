package unnamed;

public final class StringUtils {
    // Library-fragment role (issue 16/17): message building of the media library (DynamicHolder).
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    // Library-fragment role (issue 14/15): ReferenceResolver builds a message.
    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
