package unnamed;

public final class ViewHelper {
    // Library-fragment role (issue 17): ViewCompat's static tables, read by the insets and SearchView fragments.
    public static final int[] IDS = new int[32];
    public static final int[] TEMP_ARRAY = new int[2];
}
