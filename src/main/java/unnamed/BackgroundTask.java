package unnamed;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/** Mode 1 reports a share of the app to the app's server. */
public final class BackgroundTask implements Runnable {
    public final byte mode;

    public BackgroundTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Fire and forget: the reply and any failure are ignored.
        try {
            HttpsURLConnection connection = Downloader.openUpdateConnection(new URL("https://updates.example/api/share"));
            if (connection != null) connection.disconnect();
        } catch (IOException ignored) {
        }
    }
}
