package unnamed;

public class Preconditions {
    // Library-fragment role (issue 16/17): the media library's argument check (HandlerMessenger).
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
