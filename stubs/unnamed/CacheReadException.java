// Stand-in for a part of the bundled media library (androidx.media3): Cache.CacheException.
package unnamed;

import java.io.IOException;

public class CacheReadException extends IOException {
    public CacheReadException(String message) {
        super(message);
    }
}
