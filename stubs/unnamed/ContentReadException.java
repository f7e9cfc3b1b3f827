// Stand-in for a part of the bundled media library (androidx.media3): ContentDataSource.ContentDataSourceException.
package unnamed;

import java.io.IOException;

public class ContentReadException extends IOException {
    public ContentReadException(String message) {
        super(message);
    }
}
