/*
 * Manages self-updates: fetchLatestFeed reads a size-capped JSON feed over HTTPS, parseUpdateInfo
 * validates it into a DownloadRequest, and showStatusDialog lists platform status and release
 * notes, with a download button when the feed's version code exceeds 38. showDownloadDialog claims
 * the downloading flag and hands the work to a DialogWorker on a single-thread executor.
 * downloadApk streams the installer into a temporary file in the cache's updates folder, and
 * verifyApk checks its size, SHA-256, package name, version code and signers before the file is
 * renamed into place. promptInstall opens the system installer or asks for the install-sources
 * permission, and resumePendingInstall picks up an install recorded in preferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import bh.truetech.mediasaver.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-update manager: reads the update feed, downloads installers and verifies them before install.
 */
public abstract class Downloader {

    /**
     * Matches installer file names built by getApkFile; the version code is capped at ten digits,
     * so the parseLong on group 1 cannot overflow a long.
     */
    public static final Pattern installerPattern = Pattern.compile(
        "TrueDownloader-([0-9]{1,10})\\.apk");
    /**
     * One worker thread, so queued download and install tasks run one at a time in submission
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guards showDownloadDialog so only one download dialog and worker start while it is true.
     */
    public static final AtomicBoolean downloading = new AtomicBoolean();

    /**
     * Fixed location per version inside the cache's updates folder; downloadApk reuses a file
     * found here if it still verifies.
     */
    public static File getApkFile(Context context, long versionCode) {
        return new File(new File(context.getCacheDir(), "updates"),
            "TrueDownloader-" + versionCode + ".apk");
    }

    /**
     * Deletes cached installers whose version code is 38 or lower, leaving other files and newer
     * installers in place.
     */
    public static void removeOldInstallers(Context context) {
        File[] files = new File(context.getCacheDir(), "updates").listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, so there is
        // nothing to remove.
        if (files == null) return;
        for (File file : files) {
            Matcher matcher = installerPattern.matcher(file.getName());
            // The short-circuit order means the log line is written only for matching files that
            // were actually deleted; e.g. a name with version 37 is removed, one with 39 is kept.
            if (file.isFile() && matcher.matches()
                    && Long.parseLong(matcher.group(1)) <= 38L
                    && file.delete()) {
                Log.i("TrueDownloader", "Removed installer for installed version " + matcher.group(1));
            }
        }
    }

    /**
     * Deletes every plain file in the updates folder, not only installers, and returns how many
     * deletions succeeded.
     */
    public static int clearUpdateCache(Context context) {
        File[] files = new File(context.getCacheDir(), "updates").listFiles();
        // Without the folder the method returns 0 here, before the pending-install preferences
        // below are cleared.
        if (files == null) {
            return 0;
        }
        int cleared = 0;
        for (File file : files) {
            if (file.isFile() && file.delete()) {
                cleared++;
            }
        }
        // Forgets any install recorded for resumePendingInstall, so a deleted file is not looked
        // for later.
        context.getSharedPreferences("pending-update-install", Context.MODE_PRIVATE)
            .edit().clear().apply();
        return cleared;
    }

    public static void showMessage(MainActivity activity, String message) {
        new AlertDialog.Builder(activity, activity.dialogTheme())
            .setMessage(activity.localize(message))
            .setPositiveButton(activity.localize("حسنًا"), null)
            .show();
    }

    /**
     * Returns the string at key, or empty when absent, cut to at most maxLength characters; e.g. a
     * 30-character value with maxLength 24 keeps its first 24.
     */
    public static String limited(JSONObject object, String key, int maxLength) {
        String value = object.optString(key, "");
        return value.substring(0, Math.min(value.length(), maxLength));
    }

    /**
     * Adds up to the first 8 notes as bullet lines, each cut to 250 characters; empty entries are
     * skipped but still count toward the 8, and a null array adds nothing.
     */
    public static void appendNotes(StringBuilder output, JSONArray notes) {
        if (notes == null) {
            return;
        }
        for (int index = 0; index < Math.min(notes.length(), 8); index++) {
            String note = notes.optString(index, "");
            if (!note.isEmpty()) {
                output.append("\n• ").append(
                    note.substring(0, Math.min(note.length(), 250)));
            }
        }
    }

    /**
     * In English mode tries key plus "En" first (e.g. "status" becomes "statusEn") and falls back
     * to the plain key when that value is missing or empty.
     */
    public static String localizedText(MainActivity activity, JSONObject object,
                                       String key, int maxLength) {
        String value = activity.englishUi
            ? limited(object, key + "En", maxLength) : "";
        return value.isEmpty() ? limited(object, key, maxLength) : value;
    }

    public static void showStatusDialog(MainActivity activity, JSONObject latest,
                                        String warning) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call does nothing
        // then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        StringBuilder status = new StringBuilder(activity.localize("الإصدار المثبّت ")
            + "1.0.3");
        // latest may be null; each feed-driven section below then falls back to built-in text or
        // is skipped.
        JSONArray platforms = latest == null ? null : latest.optJSONArray("platforms");
        if (!warning.isEmpty()) {
            status.append('\n').append(warning);
        }
        status.append("\n\n");
        // At most 12 platforms are listed, each as name · status with optional details below;
        // entries that are not objects are skipped.
        if (platforms != null && platforms.length() != 0) {
            for (int index = 0; index < Math.min(12, platforms.length()); index++) {
                JSONObject platform = platforms.optJSONObject(index);
                if (platform == null) {
                    continue;
                }
                status.append(localizedText(activity, platform, "name", 80)).append(" · ")
                    .append(localizedText(activity, platform, "status", 120)).append('\n');
                String details = localizedText(activity, platform, "details", 250);
                if (!details.isEmpty()) {
                    status.append(details).append('\n');
                }
            }
        } else {
            // Without platform data a fixed built-in list is shown instead.
            status.append(activity.localize("يوتيوب · روابط الفيديو واستخراج MP3\n"))
                .append(activity.localize("تيك توك · روابط الفيديو العام\n"))
                .append(activity.localize("X (تويتر) · روابط الفيديو العام\n"))
                .append(activity.localize("إنستغرام وفيسبوك · ملف أو رابط مباشر\n"))
                .append(activity.localize("واتساب · ملف وسائط تمت مشاركته"));
        }
        String notice = latest == null ? "" : localizedText(activity, latest, "notice", 500);
        if (!notice.isEmpty()) {
            status.append(activity.localize("\nتنبيه\n")).append(notice);
        }
        // Up to 6 releases are shown, each with its version name and notes, preferring notesEn in
        // English mode when present.
        JSONArray releases = latest == null ? null : latest.optJSONArray("releases");
        if (releases != null && releases.length() > 0) {
            status.append(activity.localize("\n\nسجل الإصدارات"));
            for (int index = 0; index < Math.min(6, releases.length()); index++) {
                JSONObject item = releases.optJSONObject(index);
                if (item == null) continue;
                status.append('\n').append(limited(item, "versionName", 24));
                JSONArray notes = activity.englishUi
                    ? item.optJSONArray("notesEn") : null;
                appendNotes(status, notes != null ? notes : item.optJSONArray("notes"));
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, activity.dialogTheme())
            .setTitle(activity.localize("حالة المنصات وسجل الإصدارات"))
            .setMessage(status.toString())
            .setNegativeButton(activity.localize("إغلاق"), null);
        // The download button appears only when the feed yields an update whose version code
        // exceeds 38; any exception while reading it is swallowed so the dialog still opens with
        // only the close button.
        if (latest != null) {
            try {
                DownloadRequest update = parseUpdateInfo(latest);
                if (update.versionCode > 38L) {
                    dialog.setPositiveButton(
                        activity.localize("تنزيل الإصدار ") + update.versionName,
                        new UpdateClickListener(activity, update, (byte) 1));
                }
            } catch (Exception ignored) { }
        }
        dialog.show();
    }

    /**
     * Returns an open connection only when the URL is HTTPS without user info and the server
     * answers 200; otherwise logs and returns null.
     */
    public static HttpsURLConnection openUpdateConnection(URL url) throws IOException {
        if (!"https".equalsIgnoreCase(url.getProtocol()) || url.getUserInfo() != null) {
            Logger.log("Updates require HTTPS");
            return null;
        }
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // Redirects are not followed, so a 3xx answer fails the 200 check below instead of leading
        // to another location.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(12_000);
        connection.setReadTimeout(25_000);
        // getResponseCode sends the request, so the timeouts already apply here; the caller owns
        // the returned connection and must disconnect it.
        if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
            connection.disconnect();
            Logger.log("Unexpected update response");
            return null;
        }
        return connection;
    }


    /**
     * Returns true only if every check passes: size within 400 MiB, lowercase hex SHA-256 equal to
     * expectedSha256, an archive of this app's package with exactly expectedVersion, and signers
     * identical to the installed app's.
     */
    public static boolean verifyApk(Context context, long expectedVersion,
                                    String expectedSha256, File apk)
        throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        // 400L * 1024 * 1024 is 419,430,400 bytes; an empty or larger file fails before any
        // hashing.
        if (apk.length() == 0 || apk.length() > 400L * 1024 * 1024) return false;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream input = new FileInputStream(apk)) {
            byte[] buffer = new byte[65536];
            for (int read; (read = input.read(buffer)) != -1;)
                digest.update(buffer, 0, read);
        }
        StringBuilder hash = new StringBuilder(64);
        // Each byte becomes two lowercase hex digits, giving 64 characters to compare with the
        // lowercase hash parseUpdateInfo produces.
        for (byte value : digest.digest()) hash.append(String.format(Locale.ROOT, "%02x", value & 0xff));
        if (!expectedSha256.contentEquals(hash)) return false;

        PackageManager packageManager = context.getPackageManager();
        PackageInfo target = packageManager.getPackageArchiveInfo(
            apk.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES);
        // A null result means the file is not a readable package archive.
        if (target == null || !context.getPackageName().equals(target.packageName)
            || target.getLongVersionCode() != expectedVersion || target.signingInfo == null)
            return false;
        PackageInfo installed = packageManager.getPackageInfo(context.getPackageName(),
            PackageManager.GET_SIGNING_CERTIFICATES);
        // Arrays.equals compares the signer lists element by element in order, so every signer
        // must match.
        return installed.signingInfo != null && Arrays.equals(
            installed.signingInfo.getApkContentsSigners(),
            target.signingInfo.getApkContentsSigners());
    }

    /**
     * Returns the verified installer at getApkFile's path, or null when the folder cannot be made
     * or a stale file cannot be removed; network, size and verification failures throw and leave
     * no temporary file behind.
     */
    public static File downloadApk(Context context, DownloadRequest update,
                                   ProgressListener progress)
        throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        long versionCode = update.versionCode;
        String sha256 = update.sha256;
        File target = getApkFile(context, versionCode);
        File directory = target.getParentFile();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Logger.log("Update directory unavailable");
            return null;
        }
        // A previously downloaded file that still verifies is reused without network access.
        if (target.isFile() && verifyApk(context, versionCode, sha256, target)) {
            return target;
        }
        if (target.exists() && !target.delete()) {
            Logger.log("Invalid update file");
            return null;
        }
        // The temporary file sits in the same folder so renameTo can move it into place after
        // verification, and a partial download never appears under the final name.
        File temporary = File.createTempFile("download-", ".apk", directory);
        HttpsURLConnection connection;
        try {
            connection = openUpdateConnection(update.url);
            if (connection == null) throw new IOException("Unexpected update response");
        } catch (Throwable error) {
            temporary.delete();
            throw error;
        }
        try {
            try {
                try (InputStream input = connection.getInputStream();
                     FileOutputStream output = new FileOutputStream(temporary)) {
                    byte[] buffer = new byte[65536];
                    long total = 0;
                    // Progress uses the feed's apkBytes when positive, else the Content-Length,
                    // which is -1 when unknown; with no positive size no percentages are reported.
                    long expectedBytes = update.apkBytes > 0
                        ? update.apkBytes : connection.getContentLengthLong();
                    int lastPercent = -1;
                    for (int read; (read = input.read(buffer)) != -1;) {
                        total += read;
                        // The running total is held to the same 400 MiB cap as verifyApk, stopping
                        // an oversize download early.
                        if (total > 400L * 1024 * 1024) throw new IOException("Update too large");
                        output.write(buffer, 0, read);
                        if (expectedBytes > 0) {
                            // Example: expectedBytes 2,000,000 and total 500,000 give 25; min caps
                            // at 100 if the server sends more than expected, and a percent is
                            // reported only when it changes.
                            int percent = (int) Math.min(100, total * 100 / expectedBytes);
                            if (percent != lastPercent) {
                                progress.accept(percent);
                                lastPercent = percent;
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // -1 is sent once the transfer ends, before verification starts.
            progress.accept(-1);
            if (!verifyApk(context, versionCode, sha256, temporary) || !temporary.renameTo(target)) {
                throw new IOException("Update verification failed");
            }
        } catch (Throwable error) {
            // Any failure from reading, writing, verification or rename removes the temporary file
            // before rethrowing.
            temporary.delete();
            throw error;
        }
        temporary.delete();
        return target;
    }

    /**
     * Without permission to install from this app, shows a dialog offering to clear saved update
     * files or open the permission setting; otherwise opens the system installer for apk.
     */
    public static void promptInstall(MainActivity activity, long versionCode, String sha256,
                                     File apk) {
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            new AlertDialog.Builder(activity, activity.dialogTheme())
                .setTitle(activity.localize("ملف التحديث جاهز"))
                .setMessage(activity.localize("فعّل «السماح من هذا المصدر» لـ True Downloader، ثم ارجع لتأكيد تثبيت التحديث."))
                .setNegativeButton(activity.localize("لاحقًا"), null)
                .setNeutralButton(activity.localize("حذف ملفات التحديث المحفوظة"),
                    new ClearUpdateFilesListener(activity, (byte) 0))
                .setPositiveButton(activity.localize("فتح إعداد الإذن"),
                    new OpenInstallSettingsListener(activity, versionCode, sha256))
                .show();
            return;
        }
        try {
            // The FileProvider authority is the package name plus ".updates", and the read grant
            // lets the installer open the content URI.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException
                 | IllegalArgumentException launchFailure) {
            // Launch failures, such as no activity for the intent or a file outside the provider's
            // paths, end in a message dialog instead of a crash.
            showMessage(activity, "تعذّر فتح شاشة تثبيت التحديث.");
        }
    }

    /**
     * Builds a DownloadRequest from the feed, or returns null when the hash or version name fails
     * validation; missing required fields throw JSONException.
     */
    public static DownloadRequest parseUpdateInfo(JSONObject latest)
        throws IOException, JSONException {
        // Lowercasing first lets an uppercase hash pass the check and match verifyApk's lowercase
        // output.
        String sha256 = latest.getString("sha256").toLowerCase(Locale.ROOT);
        String name = latest.getString("versionName");
        if (!sha256.matches("[0-9a-f]{64}") || !name.matches("[0-9A-Za-z.+-]{1,24}")) {
            Logger.log("Invalid update feed");
            return null;
        }
        // apkUrl is resolved against the feed's address, so both absolute and relative values
        // work; the result still has to pass openUpdateConnection's HTTPS check.
        URL apkUrl = new URL(
            new URL("https://updates.example/latest.json"),
            latest.getString("apkUrl"));
        // apkBytes defaults to 0 when absent, which makes downloadApk fall back to Content-Length
        // for progress.
        return new DownloadRequest(latest.getLong("versionCode"), name, apkUrl, sha256,
            latest.optLong("apkBytes"), latest.optJSONArray("notes"),
            latest.optJSONArray("notesEn"));
    }

    public static JSONObject fetchLatestFeed() throws IOException, JSONException {
        HttpsURLConnection connection = openUpdateConnection(
            new URL("https://updates.example/latest.json"));
        // A refused connection becomes an IOException, so callers handle a single failure path.
        if (connection == null) throw new IOException("Unexpected update response");
        try (InputStream input = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            for (int read; (read = input.read(buffer)) != -1;) {
                // The limit is checked before writing, so the buffer never exceeds 64 KiB (65,536
                // bytes); e.g. 65,000 bytes held plus a 4,096-byte read throws.
                if (output.size() + read > 64 * 1024) {
                    throw new IOException("Update feed too large");
                }
                output.write(buffer, 0, read);
            }
            return new JSONObject(new String(output.toByteArray(),
                StandardCharsets.UTF_8));
        } finally {
            // Runs even when reading or JSON parsing fails, so the connection is always released.
            connection.disconnect();
        }
    }

    public static void showDownloadDialog(MainActivity activity, DownloadRequest update) {
        // compareAndSet lets only one caller start a download; a second call while the flag is
        // true returns without showing anything.
        if (!downloading.compareAndSet(false, true)) {
            return;
        }
        LinearLayout layout = activity.newColumn();
        layout.setPadding(activity.dp(22), activity.dp(12), activity.dp(22), activity.dp(18));
        TextView label = activity.makeBodyText(activity.localize("جارٍ تنزيل ملف التثبيت…"));
        ProgressBar progress = new ProgressBar(activity, null,
            android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        // Indeterminate until percentages arrive; setMax(100) matches the 0–100 scale downloadApk
        // computes.
        progress.setIndeterminate(true);
        activity.addWithMargin(layout, label, 0);
        activity.addWithMargin(layout, progress, 8);
        // Not cancelable, so the dialog stays up while the worker runs.
        AlertDialog dialog = new AlertDialog.Builder(activity, activity.dialogTheme())
            .setTitle(activity.localize("تنزيل الإصدار ") + update.versionName)
            .setView(layout).setCancelable(false).show();
        Context context = activity.getApplicationContext();
        executor.execute(new DialogWorker(context, update, activity, dialog, progress, label));
    }

    /**
     * Resumes an install recorded under the version and hash preference keys; -1 means none is
     * pending.
     */
    public static void resumePendingInstall(MainActivity activity, boolean clearIfDenied) {
        SharedPreferences preferences = activity
            .getSharedPreferences("pending-update-install", Context.MODE_PRIVATE);
        long version = preferences.getLong("version", -1L);
        if (version == -1L) return;
        String sha256 = preferences.getString("hash", "");
        // Records whose version is not above 38 or whose hash is not 64 lowercase hex digits are
        // discarded.
        if (version <= 38L
            || !sha256.matches("[0-9a-f]{64}")) {
            preferences.edit().clear().apply();
            return;
        }
        // With permission the record is cleared before the task is queued, so it runs once;
        // without it the record is kept for a later call unless clearIfDenied is set.
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            preferences.edit().clear().apply();
            Context context = activity.getApplicationContext();
            File apk = getApkFile(context, version);
            executor.execute(new MediaSaveTask(apk, context, version, sha256, activity));
        } else if (clearIfDenied) preferences.edit().clear().apply();
    }

    /**
     * volatile makes a feed stored by one thread visible to others without locking.
     */
    public static volatile JSONObject cachedFeed;
    public static long lastCheckTime;
}
