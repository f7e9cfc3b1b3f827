/*
 * Fetches the release JSON through read, streams the chosen asset through open into a cache
 * temporary file that the finally block deletes whether or not the copy works, and stores the tag
 * only after the copy into the no-backup engine directory succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the yt-dlp runner library's engine updater (youtubedl-android's updateYoutubeDL):
 * asks the channel's release API for the latest tag, and unless the stored version already has
 * it, downloads the release asset named "yt-dlp" over the engine file and stores the tag and name.
 * 1 when it installed a new engine, 2 when the engine was already current.
 */
public final class UpdateInstaller {
    public static int update(Context context, UpdateChannel channel) throws IOException {
        try {
            JSONObject release = new JSONObject(read(new URL(channel.apiUrl)));
            String tag = release.getString("tag_name");
            SharedPreferences preferences = context.getSharedPreferences("youtubedl-android", Context.MODE_PRIVATE);
            if (tag.equals(preferences.getString("dlpVersion", null))) return 2;
            String download = null;
            JSONArray assets = release.getJSONArray("assets");
            for (int i = 0; i < assets.length(); i++) {
                if ("yt-dlp".equals(assets.getJSONObject(i).optString("name"))) download = assets.getJSONObject(i).getString("browser_download_url");
            }
            if (download == null) throw new IOException("unable to get download url");
            File temporary = File.createTempFile("yt-dlp", null, context.getCacheDir());
            try {
                try (InputStream in = open(new URL(download))) {
                    Files.copy(in, temporary.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                File directory = new File(context.getNoBackupFilesDir(), "youtubedl-android/yt-dlp");
                if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("failed to update youtube-dl");
                Files.copy(temporary.toPath(), new File(directory, "yt-dlp").toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                temporary.delete();
            }
            preferences.edit().putString("dlpVersion", tag).putString("dlpVersionName", release.optString("name")).apply();
            return 1;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static InputStream open(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = open(url)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
