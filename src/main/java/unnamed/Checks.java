package unnamed;

public class Checks {
    /** Refuses an argument or state that must not occur. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
