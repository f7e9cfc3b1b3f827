// Stand-in for a part of the bundled JSON data-binding library: the processing exception that carries its parser.
package unnamed;

import java.io.IOException;

public abstract class CodedException extends IOException {
    public JsonParser parser;
    public final ErrorDetails location;

    public CodedException(JsonParser parser, String message) {
        super(message);
        this.parser = parser;
        this.location = null;
    }

    public CodedException(String message, ErrorDetails location, Throwable cause) {
        super(message, cause);
        this.location = location;
    }

    public abstract Object getSource();

    public abstract JsonParser getParser();
}
