package unnamed;

public final class StringUtils {
    // Library-fragment role (issue 16/17): message building of the media library (DynamicHolder).
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
