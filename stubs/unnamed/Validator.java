// Stand-in for a part of the bundled media library (androidx.media3): the key check of the session filter.
package unnamed;

public final class Validator {
    public static boolean isValid(Object key) {
        return key != null;
    }
}
