// Stand-in for a part of the bundled media library (androidx.media3): ParserException.
package unnamed;

import java.io.IOException;

public class ParserFailureException extends IOException {
    public ParserFailureException(String message) {
        super(message);
    }
}
