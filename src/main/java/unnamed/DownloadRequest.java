package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three uses, by constructor and mode. Mode 19 is a yt-dlp run: the link and its options in order. Mode 2 is
 * the save-folder store of a Context: its ContentResolver, the folder the user chose and the files
 * saved there. The seven-value constructor is an app update record from the update feed.
 */
public final class DownloadRequest implements OutputStage {
    public final byte mode;
    /** Mode 19: the link; mode 2: the Context. */
    public final Object source;
    /** Mode 19: options and flags in the order they were added. */
    public final ArrayList<String> options = new ArrayList<>();
    /** Mode 2: the ContentResolver the files are written through. */
    public final Object resolver;

    public long versionCode;
    public String versionName;
    public URL url;
    public String sha256;
    public long apkBytes;
    public JSONArray notes;
    public JSONArray notesEn;

    public DownloadRequest(Object source, byte mode) {
        this.mode = mode;
        this.source = source;
        this.resolver = source instanceof Context ? ((Context) source).getContentResolver() : null;
    }

    public DownloadRequest(long versionCode, String versionName, URL url, String sha256, long apkBytes, JSONArray notes, JSONArray notesEn) {
        this.mode = 0;
        this.source = null;
        this.resolver = null;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.sha256 = sha256;
        this.apkBytes = apkBytes;
        this.notes = notes;
        this.notesEn = notesEn;
    }

    public final void addOption(String name, String value) {
        options.add(name);
        options.add(value);
    }

    public final void addFlag(String flag) {
        options.add(flag);
    }

    /** Mode 2: the download-settings prefs, where the chosen tree and the files saved into it are kept. */
    private SharedPreferences settings() {
        return ((Context) source).getSharedPreferences("download-settings", Context.MODE_PRIVATE);
    }

    /** The folder tree the user chose for images and videos, or null for the default folders. */
    public final Uri getTreeUri() {
        String tree = settings().getString("saveFolder", null);
        return tree == null ? null : Uri.parse(tree);
    }

    /** Keeps the chosen tree (download-settings/saveFolder); null returns to the default folders. */
    public final void setSaveFolder(Uri tree) {
        SharedPreferences.Editor editor = settings().edit();
        (tree == null ? editor.remove("saveFolder") : editor.putString("saveFolder", tree.toString())).apply();
    }

    /** Records a file saved into the chosen folder, so My files lists it (JSON in download-settings/savedFiles). */
    public final void addDownload(DownloadedMedia media) {
        SharedPreferences prefs = settings();
        synchronized (DownloadRequest.class) {
            try {
                JSONArray saved = new JSONArray(prefs.getString("savedFiles", "[]"));
                saved.put(new JSONObject().put("uri", media.uri.toString()).put("name", media.name).put("mimeType", media.mimeType).put("time", media.time));
                prefs.edit().putString("savedFiles", saved.toString()).commit();
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * The files the app saved: its MediaStore folders (images and videos under DCIM, audio under
     * Music, "True Downloader" each) and the files addDownload recorded in the chosen folder.
     */
    public final ArrayList<DownloadedMedia> listDownloads() {
        ContentResolver contentResolver = (ContentResolver) resolver;
        ArrayList<DownloadedMedia> list = new ArrayList<>();
        Uri[] collections = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE};
        for (Uri collection : collections) {
            String folder = (collection == collections[2] ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DCIM) + "/True Downloader%";
            try (Cursor cursor = contentResolver.query(collection, columns, MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?", new String[] {folder}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    // DATE_ADDED is in seconds; DownloadedMedia.time in milliseconds.
                    DownloadedMedia media = new DownloadedMedia(ContentUris.withAppendedId(collection, cursor.getLong(0)), cursor.getString(1), cursor.getString(2), cursor.getLong(3) * 1000L, false);
                    media.size = cursor.getLong(4);
                    list.add(media);
                }
            }
        }
        try {
            JSONArray saved = new JSONArray(settings().getString("savedFiles", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject entry = saved.getJSONObject(i);
                list.add(new DownloadedMedia(Uri.parse(entry.getString("uri")), entry.getString("name"), entry.getString("mimeType"), entry.getLong("time"), true));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Deletes a saved file; a file of the chosen folder that is already gone only leaves the record. */
    public final boolean delete(DownloadedMedia media) {
        ContentResolver contentResolver = (ContentResolver) resolver;
        try {
            if (!media.inTree) return contentResolver.delete(media.uri, null, null) > 0;
            try {
                DocumentsContract.deleteDocument(contentResolver, media.uri);
            } catch (FileNotFoundException gone) {
            }
        } catch (RuntimeException failed) {
            return false;
        }
        SharedPreferences prefs = settings();
        synchronized (DownloadRequest.class) {
            try {
                JSONArray saved = new JSONArray(prefs.getString("savedFiles", "[]"));
                for (int i = saved.length() - 1; i >= 0; i--) {
                    if (media.uri.toString().equals(saved.getJSONObject(i).getString("uri"))) saved.remove(i);
                }
                prefs.edit().putString("savedFiles", saved.toString()).commit();
            } catch (JSONException ignored) {
            }
        }
        return true;
    }

    // As the media library's output listener (EglVideoPipeline.setFormat): the folder and name DispatchRunnable kind 12 reads.
    public Object folder;
    public Object name;
}
