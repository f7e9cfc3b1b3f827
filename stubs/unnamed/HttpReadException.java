// Stand-in for a part of the bundled media library (androidx.media3): HttpDataSource.HttpDataSourceException.
package unnamed;

import java.io.IOException;

public class HttpReadException extends IOException {
    public HttpReadException(String message) {
        super(message);
    }
}
