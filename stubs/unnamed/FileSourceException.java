// Stand-in for a part of the bundled media library (androidx.media3): FileDataSource.FileDataSourceException.
package unnamed;

import java.io.IOException;

public class FileSourceException extends IOException {
    public FileSourceException(String message) {
        super(message);
    }
}
