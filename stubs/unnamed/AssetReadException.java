// Stand-in for a part of the bundled media library (androidx.media3): AssetDataSource.AssetDataSourceException.
package unnamed;

import java.io.IOException;

public class AssetReadException extends IOException {
    public AssetReadException(String message) {
        super(message);
    }
}
