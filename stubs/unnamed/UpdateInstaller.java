package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the yt-dlp runner library's engine updater (youtubedl-android's updateYoutubeDL):
 * 1 when it installed a new engine, 2 when the engine was already current.
 */
public final class UpdateInstaller {
    public static int update(Context context, UpdateChannel channel) throws IOException {
        throw new UnsupportedOperationException("TODO(#4)");
    }
}
