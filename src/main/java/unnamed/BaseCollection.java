package unnamed;

import java.io.IOException;
import java.net.URL;

public class BaseCollection {
    /**
     * The body of an HTTPS GET of url, at most maxBytes long, whose Content-Type starts with
     * typePrefix.
     */
    public static byte[] fetchBytes(URL url, int maxBytes, String typePrefix) throws IOException {
        throw new IOException("TODO(#13)");
    }
}
