package unnamed;

import java.io.IOException;

public final class Logger {
    // Library-fragment role (issue 16/17): the media library's parser failures.
    public static void malformed(String message) throws IOException {
        throw new IOException(message);
    }

    public static void unexpectedState() {
        throw new IllegalStateException();
    }
}
