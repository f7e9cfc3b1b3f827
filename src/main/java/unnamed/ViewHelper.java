package unnamed;

public final class ViewHelper {
    // Library-fragment role (issue 17): ViewCompat's static tables (custom accessibility-action ids, a scratch pair);
    // the insets and SearchView fragments read them only to initialize the class.
    public static final int[] IDS = new int[32];
    public static final int[] TEMP_ARRAY = new int[2];
}
