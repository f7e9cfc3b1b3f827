/*
 * Downloads media from shared links into device storage. Two paths lead there. Page links go
 * through downloadMedia, which runs the yt-dlp engine through ProcessRunner into a per-call
 * staging directory in the cache, post-processes the tracks through Preconditions, and streams the
 * result into saveToMediaStore. Direct file links go through downloadAll and downloadMediaFile,
 * which stream HTTPS responses straight into saveToMediaStore. Engine updates come from GitHub
 * releases through fetchLatestYtDlp and downloadFile. Shared state lives in SharedPreferences:
 * "engine" holds the last check time, "youtubedl-android" the installed release tag, and
 * "download-settings" the preferred video height.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds only static members and constants, so all state lives in SharedPreferences, the cache
 * directory and the storage object passed in.
 */
public abstract class MediaDownloader {
  private static final String ENGINE_PREFS = "engine";
  private static final String YOUTUBE = "youtube";
  private static final String MIME_IMAGE_PREFIX = "image/";
  private static final String MIME_VIDEO_PREFIX = "video/";
  private static final String MIME_AUDIO_PREFIX = "audio/";
  /**
   * 20 MiB, or 20,971,520 bytes, is the most downloadFile will write for one engine file; the
   * check runs on every chunk.
   */
  private static final int MAX_ENGINE_FILE_BYTES = 20 * 1024 * 1024;
  private static final String ENGINE_LATEST_URL = "https://github.com/yt-dlp/yt-dlp/releases/latest";
  private static final String ENGINE_DOWNLOAD_PREFIX = "https://github.com/yt-dlp/yt-dlp/releases/download/";
  /**
   * Index-aligned with qualityLabels: entry i of each describes the same choice, and 2160 matches
   * the default preferred height.
   */
  public static final int[] resolutionHeights = {
    2160,
    720,
    360
  };
  /**
   * User-facing labels, one per height in resolutionHeights and in the same order.
   */
  public static final String[] qualityLabels = {
    "تلقائي · أعلى جودة",
    "متوسطة · 720p HD",
    "ضعيفة · 360p"
  };
  /**
   * yt-dlp tries the "/"-separated alternatives left to right: stereo M4A audio, any M4A audio,
   * MP4 audio, best MP4, and finally any best audio.
   */
  private static final String MP3_AUDIO = "ba[ext=m4a][audio_channels<=2]/ba[ext=m4a]/ba[ext=mp4]/b[ext=mp4]/ba";
  /**
   * Prefers audio whose codec name starts with mp4a, in M4A or MP4 containers first, so the track
   * can be merged into an MP4 video; the later alternatives widen the match.
   */
  private static final String VIDEO_COMPAT_AUDIO = "ba[ext=m4a][acodec^=mp4a]/ba[ext=mp4][acodec^=mp4a]/ba[acodec^=mp4a]/ba[ext=m4a]/ba/b[ext=mp4]";
  /**
   * Keys are the only MIME types saveToMediaStore accepts, and the values become file extensions.
   * Map.of makes the map immutable.
   */
  public static final Map<String, String> mimeExtensions = Map.of(
      "image/jpeg", "jpg",
      "image/png", "png",
      "image/webp", "webp",
      "image/gif", "gif",
      "image/heic", "heic",
      "video/mp4", "mp4",
      "video/webm", "webm",
      "video/quicktime", "mov",
      "video/3gpp", "3gp",
      "audio/mpeg", "mp3"
  );
  /**
   * Returns the first URL found by checking, in order, the text, HTML-text and subject extras,
   * then each ClipData item's text and then its URI, then the intent data. If none holds a URL, or
   * the intent is null, it returns "". A share whose text has no link but whose subject does
   * yields the subject's link.
   */
  public static String extractUrlFromIntent(Intent intent) {
    if (intent == null) return "";
    for (String part : new String[] {Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT, Intent.EXTRA_SUBJECT}) {
      String value = extractUrl(intent.getStringExtra(part));
      if (!value.isEmpty()) return value;
    }
    ClipData clip = intent.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount(); i++) {
        ClipData.Item item = clip.getItemAt(i);
        if (item == null) continue;
        CharSequence text = item.getText();
        if (text != null) {
          String value = extractUrl(text.toString());
          if (!value.isEmpty()) return value;
        }
        Uri uri = item.getUri();
        if (uri != null) {
          String value = extractUrl(uri.toString());
          if (!value.isEmpty()) return value;
        }
      }
    }
    return intent.getData() == null ? "" : extractUrl(intent.getDataString());
  }
  /**
   * Falls back to 2160 when no height has been stored, the same value setPreferredHeight uses for
   * bad input.
   */
  public static int getPreferredHeight(Context context) {
    return context.getSharedPreferences("download-settings", Context.MODE_PRIVATE).getInt("preferredHeight", 2160);
  }
  /**
   * Runs a full updateEngine at most once per 24 hours (86,400,000 ms). Any failure, including a
   * LinkageError from the engine library, is swallowed, so a download goes on with whatever engine
   * is already installed.
   */
  public static void updateEngineIfDue(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(ENGINE_PREFS, Context.MODE_PRIVATE);
    long now = System.currentTimeMillis();
    long elapsed = now - preferences.getLong("lastCheck", 0L);
    // Checks at most once a day; a clock set backwards forces a new check.
    if (elapsed >= 0L && elapsed < 86400000L) return;
    // The timestamp is written before the attempt, so a failing update still counts as the day's
    // check and is not retried on every download.
    preferences.edit().putLong("lastCheck", now).apply();
    try {
      updateEngine(context);
    } catch (Exception | LinkageError ignored) {
    }
  }
  /**
   * A zero or negative height is stored as 2160.
   */
  public static void setPreferredHeight(Context context, int height) {
    if (height <= 0) height = 2160;
    context.getSharedPreferences("download-settings", Context.MODE_PRIVATE).edit().putInt("preferredHeight", height).apply();
  }
  /**
   * Returns 1 when a new engine was installed and 2 when it was already current. It first tries
   * the direct release download. Only if that throws does it try UpdateInstaller. If the fallback
   * fails too, the caller sees the first error, and the fallback's error is discarded.
   */
  public static int updateEngine(Context context) throws IOException, ProcessingException {
    Context appContext = context.getApplicationContext();
    ProcessRunner runner = ProcessRunner.instance;
    runner.init(appContext);
    try {
      int status = fetchLatestYtDlp(appContext);
      appContext.getSharedPreferences(ENGINE_PREFS, Context.MODE_PRIVATE).edit().putLong("lastCheck", System.currentTimeMillis()).apply();
      return status;
    } catch (Exception directUpdateError) {
      try {
        UpdateChannel channel = UpdateChannels.defaultChannel;
        int status;
        // The fallback runs while holding the runner's monitor and refuses to run unless
        // ProcessRunner reports that it is initialized.
        synchronized (runner) {
          if (!ProcessRunner.initialized) throw new IllegalStateException("instance not initialized");
          try {
            status = UpdateInstaller.update(appContext, channel);
          } catch (IOException updateError) {
            throw new ProcessingException("failed to update youtube-dl", updateError);
          }
        }
        appContext.getSharedPreferences(ENGINE_PREFS, Context.MODE_PRIVATE).edit().putLong("lastCheck", System.currentTimeMillis()).apply();
        // Any fallback status other than 1 is reported as 2, so callers only ever see the two
        // values that fetchLatestYtDlp returns.
        return status == 1 ? 1 : 2;
      } catch (Exception fallbackError) {
        throw directUpdateError;
      }
    }
  }
  /**
   * Learns the latest tag from the redirect that the "latest" page answers with, without following
   * it. It reuses the installed file when nothing changed, and otherwise downloads, checks and
   * installs the new file. It returns 1 on install and 2 when already current.
   */
  public static int fetchLatestYtDlp(Context context) throws IOException {
    File directory = new File(context.getNoBackupFilesDir(), "youtubedl-android/yt-dlp");
    File target = new File(directory, "yt-dlp");
    String tag;
    HttpsURLConnection tagConnection = (HttpsURLConnection) new URL(ENGINE_LATEST_URL).openConnection();
    tagConnection.setRequestMethod("HEAD");
    // Redirects are not followed because the tag is read from the Location header of this one
    // response.
    tagConnection.setInstanceFollowRedirects(false);
    tagConnection.setConnectTimeout(15000);
    tagConnection.setReadTimeout(20000);
    tagConnection.setRequestProperty("User-Agent", "TrueDownloader");
    try {
      int status = tagConnection.getResponseCode();
      if (status != 301 && status != 302 && status != 307 && status != 308) throw new IOException("Unexpected latest redirect status: " + status);
      String location = tagConnection.getHeaderField("Location");
      int tagIndex = location == null ? -1 : location.lastIndexOf("/tag/");
      if (tagIndex < 0) throw new IOException("Unexpected latest redirect status: " + status);
      // 5 is the length of "/tag/". Query and fragment are cut off, so a Location ending in
      // "/tag/v1.2.3?x=1" gives the tag "v1.2.3".
      tag = location.substring(tagIndex + 5).replaceAll("[?#].*$", "").trim();
      // Limits the tag to 3–32 letters, digits, dots, underscores and hyphens before it is joined
      // into the download URL path.
      if (!tag.matches("[a-zA-Z0-9._-]{3,32}")) throw new IOException("Unexpected latest redirect status: " + status);
    } finally {
      tagConnection.disconnect();
    }
    SharedPreferences preferences = context.getSharedPreferences("youtubedl-android", Context.MODE_PRIVATE);
    // The download is skipped only if the stored tag matches, the file exists and it is over
    // 100,000 bytes; a missing or tiny file forces a reinstall even for the same tag.
    if (tag.equals(preferences.getString("dlpVersion", null)) && target.isFile() && target.length() > 100000L) return 2;
    // The new file is written to the cache first. A failed download or check never touches the
    // installed engine, and the finally block removes the temp file.
    File temporary = File.createTempFile("yt-dlp-update-", ".tmp", context.getCacheDir());
    try {
      downloadFile(temporary, ENGINE_DOWNLOAD_PREFIX + tag + "/yt-dlp");
      byte[] header = new byte[128];
      int read;
      try (FileInputStream input = new FileInputStream(temporary)) {
        read = input.read(header);
      }
      // Require a ZIP signature ("PK") within the first bytes of the file.
      boolean valid = false;
      // The loop scans adjacent byte pairs. With 128 bytes read it checks starts 0 through 126,
      // and with fewer than 4 bytes it does not run at all, so the file is rejected.
      for (int index = 0; read >= 4 && index < read - 1; index++) {
        if (header[index] == 0x50 && header[index + 1] == 0x4B) {
          valid = true;
          break;
        }
      }
      if (!valid) throw new IOException("Invalid yt-dlp binary");
      if (!directory.exists() && !directory.mkdirs()) throw new IOException("Cannot prepare engine directory");
      // The move replaces the old engine in one step, after validation.
      Files.move(temporary.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // The version is recorded only after the file is in place, so a failed install leaves the
      // old tag and the next check tries again.
      preferences.edit().putString("dlpVersion", tag).putString("dlpVersionName", "yt-dlp " + tag).apply();
      return 1;
    } finally {
      temporary.delete();
    }
  }

  /*
   * Follows up to five redirects, accepting only HTTPS URLs on GitHub release hosts.
   */

  public static void downloadFile(File target, String address) throws IOException {
    URL url = new URL(address);
    // hop runs from 0 to 5, which allows six requests: the first plus five redirects. Each new URL
    // is checked again against the scheme, user-info and host rules before it is opened.
    for (int hop = 0; hop <= 5; hop++) {
      String host = url.getHost() == null ? "" : url.getHost().toLowerCase(Locale.ROOT);
      boolean allowedEngineHost = host.equals("github.com")
          || host.equals("objects.githubusercontent.com")
          || host.equals("release-assets.githubusercontent.com")
          || host.equals("github-releases.githubusercontent.com");
      if (!"https".equalsIgnoreCase(url.getProtocol()) || url.getUserInfo() != null || !allowedEngineHost) {
        Logger.malformed("Blocked engine host: " + host);
        return;
      }
      HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
      connection.setInstanceFollowRedirects(false);
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(45000);
      connection.setRequestProperty("User-Agent", "TrueDownloader");
      try {
        int status = connection.getResponseCode();
        // A relative Location is resolved against the current URL, so "/a/b" keeps the current
        // host, and that host is then checked on the next pass.
        if (status == 301 || status == 302 || status == 303 || status == 307 || status == 308) {
          String location = connection.getHeaderField("Location");
          if (location == null) throw new IOException("Missing redirect location");
          url = new URL(url, location);
          continue;
        }
        if (status != 200) throw new IOException("HTTP " + status);
        long bytes = 0L;
        // Opening the FileOutputStream truncates any earlier content of target.
        try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(target)) {
          byte[] buffer = new byte[16384];
          int read;
          while ((read = input.read(buffer)) != -1) {
            bytes += read;
            // The size is checked before writing, so no more than 20 MiB reaches disk before the
            // download is aborted.
            if (bytes > MAX_ENGINE_FILE_BYTES) throw new IOException("Engine file too large");
            output.write(buffer, 0, read);
          }
        }
        // Bodies under 500,000 bytes are rejected after writing; for engine updates the caller's
        // finally block deletes the partial temp file.
        if (bytes < 500_000L) throw new IOException("Truncated engine download");
        return;
      } finally {
        connection.disconnect();
      }
    }
    Logger.malformed("Too many redirects");
  }

  /**
   * Returns the saved item's URI. The steps are: initialize the runner, update the engine if due,
   * detect the platform, pick its cookie file, and resolve the share URL. It then fetches audio
   * (converted to MP3) or video (with audio merged in and remuxed to MP4 if needed) into staging,
   * and saves it. All intermediate files live in one fresh cache directory that is emptied in
   * finally.
   */
  public static Uri downloadMedia(Context context, DownloadRequest storage, String pageUrl, boolean audioOnly, int requestedHeight, String requestedFormat, int audioBitrate, int selectedPlaylistItem, ProgressListener listener) throws IOException, InterruptedException, ProcessingException {
    Context appContext = context.getApplicationContext();
    // A unique directory per call keeps concurrent downloads from sharing file names such as
    // audio.m4a.
    File staging = Files.createTempDirectory(appContext.getCacheDir().toPath(), "download-").toFile();
    try {
      ProcessRunner.instance.init(appContext);
      updateEngineIfDue(appContext);
      String platform = detectPlatform(pageUrl);
      File cookies = CacheFiles.cookieFile(appContext, platform);
      pageUrl = Strings.resolveShareUrl(pageUrl, platform, cookies);
      File media;
      // Audio: download an M4A track, then transcode it to MP3.
      if (audioOnly) {
        File audio = new File(staging, "audio.m4a");
        // A caller's format is used only if it is 1–80 letters, digits, dots, underscores or
        // hyphens. It is then tried before MP3_AUDIO through yt-dlp's "/" fallback.
        boolean validRequestedStream = requestedFormat != null && requestedFormat.matches("[a-zA-Z0-9_.-]{1,80}");
        runYtDlp(pageUrl, validRequestedStream ? requestedFormat + "/" + MP3_AUDIO : MP3_AUDIO, audio, cookies, selectedPlaylistItem, listener);
        listener.onProgress(-1, "جارٍ تحويل الصوت إلى MP3…");
        media = new File(staging, "media.mp3");
        // Clamps the bitrate to 64–320 kbps, with 192 as the default: 32 becomes 64, 500 becomes
        // 320, and 0 or below becomes 192.
        int bitrate = audioBitrate > 0 ? Math.max(64, Math.min(320, audioBitrate)) : 192;
        try {
          Preconditions.convertToMp3(audio, media, bitrate);
        } catch (Exception audioFailure) {
          // With a requested format, retry once with the default audio selector.
          if (requestedFormat == null) throw audioFailure;
          // A separate file name keeps the retry's output apart from the first attempt's
          // audio.m4a.
          File fallbackAudio = new File(staging, "audio-fallback.m4a");
          runYtDlp(pageUrl, MP3_AUDIO, fallbackAudio, cookies, selectedPlaylistItem, listener);
          Preconditions.convertToMp3(fallbackAudio, media, bitrate);
        }
      } else {
        // A requested height of zero or below means the stored preference is used.
        int selectedHeight = requestedHeight > 0 ? requestedHeight : getPreferredHeight(appContext);
        String container = "[ext=mp4]";
        String mp4Limit = "[height<=" + selectedHeight + "]";
        File video = new File(staging, "video.mp4");
        String videoSelector;
        // Prefer MP4 streams no taller than the selected height.
        if (YOUTUBE.equals(platform)) {
          // For YouTube at 720 the selector is
          // "bv*[ext=mp4][height<=720]/b[ext=mp4][height<=720]", which allows video-only streams
          // that need an audio merge later.
          videoSelector = "bv*" + container + mp4Limit + "/b" + container + mp4Limit;
        } else {
          // Other platforms try combined MP4 streams first, then also accept a width limit, since
          // portrait clips may report height and width the other way round.
          videoSelector = "b" + container + mp4Limit + "/b[ext=mp4][width<=" + selectedHeight + "]/bv*" + container + mp4Limit + "/bv*[ext=mp4][width<=" + selectedHeight + "]";
        }
        // A valid requested format replaces the whole selector, with no height-limited fallback.
        if (requestedFormat != null && requestedFormat.matches("[a-zA-Z0-9_.-]{1,80}")) videoSelector = requestedFormat;
        runYtDlp(pageUrl, videoSelector, video, cookies, selectedPlaylistItem, listener);
        boolean videoHasAudio = Preconditions.hasAudioTrack(video);
        File merged = video;
        // When the video has no audio track, download an AAC/M4A track and merge it.
        if (!videoHasAudio) {
          File compatibleAudio = new File(staging, "audio.m4a");
          try {
            runYtDlp(pageUrl, VIDEO_COMPAT_AUDIO, compatibleAudio, cookies, selectedPlaylistItem, listener);
            listener.onProgress(-1, "جارٍ دمج الفيديو مع الصوت…");
            File mergedOutput = new File(staging, "media.mp4");
            Preconditions.mergeAudioVideo(video, compatibleAudio, mergedOutput);
            merged = mergedOutput;
            videoHasAudio = Preconditions.hasAudioTrack(merged);
          } catch (Exception audioMergeFailure) {
            // On YouTube a failed merge aborts the download. Elsewhere the video without audio is
            // kept unless the retry below finds a combined stream.
            if (YOUTUBE.equals(platform)) throw audioMergeFailure;
            // With a requested format, try a single combined MP4 instead.
            if (requestedFormat != null) {
              File muxed = new File(staging, "combined.mp4");
              try {
                runYtDlp(pageUrl, "b[ext=mp4]", muxed, cookies, selectedPlaylistItem, listener);
                // The combined file is used only if it really has audio; otherwise merged stays
                // the video without audio.
                if (Preconditions.hasAudioTrack(muxed)) {
                  merged = muxed;
                  videoHasAudio = true;
                }
              } catch (Exception ignored) {}
            }
          }
        }
        File file = merged;
        // Remux files that are not ISO MP4.
        boolean alreadyMp4;
        // The first int is the box size and is skipped; the second must equal the ftyp type. A
        // file shorter than 8 bytes makes readInt throw EOFException, which aborts the download.
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
          input.readInt();
          alreadyMp4 = input.readInt() == 0x66747970; // ASCII ftyp atom used by ISO MP4.
        }
        if (!alreadyMp4) {
          File mp4 = new File(staging, "media.mp4");
          // The file is passed as its own audio source only when it has an audio track; null
          // otherwise.
          Preconditions.remux(file, videoHasAudio ? file : null, mp4, false);
          file = mp4;
        }
        media = file;
      }
      // The staging directory is removed once the file has been saved or saving failed.
      try (InputStream mediaInput = new FileInputStream(media)) {
        // The MIME type follows the branch, audio/mpeg or video/mp4, and the platform name becomes
        // part of the saved file name.
        return saveToMediaStore(appContext, storage, audioOnly ? "audio/mpeg" : "video/mp4", mediaInput, platform);
      }
    } finally {
      // Deletes the files directly inside staging, then the directory itself, whether saving
      // succeeded or threw.
      File[] leftovers = staging.listFiles();
      if (leftovers != null) for (File leftover : leftovers) leftover.delete();
      staging.delete();
    }
  }

  /**
   * Builds one yt-dlp invocation for a single item and format, runs it under a random process id,
   * and then checks that the output file exists and is not empty.
   */
  public static void runYtDlp(String source, String format, File output, File cookies, int selectedPlaylistItem, ProgressListener listener) throws IOException, InterruptedException, ProcessingException {
    DownloadRequest request = new DownloadRequest(source, (byte) 19);
    // An index above 1 selects that playlist item. Otherwise playlists are disabled and item 1 is
    // forced, so a playlist link still yields one file.
    if (selectedPlaylistItem > 1) request.addOption("--playlist-items", String.valueOf(selectedPlaylistItem));
    else {
      request.addFlag("--no-playlist");
      request.addOption("--playlist-items", "1");
    }
    // Skip live streams and cap the file size.
    request.addOption("--match-filter", "!is_live");
    request.addOption("--max-filesize", "1G");
    request.addOption("--socket-timeout", "20");
    request.addOption("--retries", "2");
    request.addFlag("--no-mtime");
    // Automatic post-download fixups are turned off, leaving later processing to the Preconditions
    // calls in downloadMedia.
    request.addOption("--fixup", "never");
    // Cookies are passed only for an existing non-empty file, so platforms without a saved session
    // run without the option.
    if (cookies != null && cookies.isFile() && cookies.length() > 0L) request.addOption("--cookies", cookies.getAbsolutePath());
    request.addOption("-f", format);
    request.addOption("-o", output.getAbsolutePath());
    ProcessRunner.execute(request, UUID.randomUUID().toString(), new DownloadCallback(listener, (byte) 7));
    if (!output.isFile() || output.length() == 0L) Logger.malformed("Media track not downloaded");
  }
  public static String detectPlatform(String source) {
    if (source == null || source.isEmpty()) return "";
    Uri uri = Uri.parse(source);
    String host = uri.getHost();
    if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getUserInfo() != null || host == null) return "";
    host = host.toLowerCase(Locale.ROOT);
    if (host.equals("youtu.be") || host.equals("youtube.com") || host.endsWith(".youtube.com")) return YOUTUBE;
    if (host.equals("tiktok.com") || host.endsWith(".tiktok.com")) return "tiktok";
    if ((host.equals("facebook.com") || host.endsWith(".facebook.com") || host.equals("fb.watch")) && Strings.isPostUrl("facebook", source)) return "facebook";
    if ((host.equals("instagram.com") || host.endsWith(".instagram.com") || host.equals("instagr.am")) && Strings.isPostUrl("instagram", source)) return "instagram";
    // Only these exact X and Twitter hosts match; other subdomains fall through to "".
    if (host.equals("x.com") || host.equals("www.x.com") || host.equals("mobile.x.com") || host.equals("twitter.com") || host.equals("www.twitter.com") || host.equals("mobile.twitter.com")) return "twitter";
    return "";
  }

  /**
   * Downloads each candidate URL in turn and returns how many succeeded. Single IOExceptions are
   * swallowed, and the last one is rethrown only if none succeeded. Other exception types
   * propagate at once. A null or empty list returns 0.
   */
  public static int downloadAll(Context context, DownloadRequest storage, String source, List<String> candidates, ArrayList<Uri> output, ProgressListener listener) throws IOException {
    int total = candidates == null ? 0 : candidates.size();
    int downloaded = 0;
    IOException lastFailure = null;
    /*
     * Downloads every candidate and rethrows the last error only when
     * none of them could be downloaded.
     */
    for (int i = 0; candidates != null && i < total; i++) {
      String candidate = candidates.get(i);
      // Progress is i*100/total, clamped to 0–99. For the second of four candidates, i=1 gives 25.
      // Math.max(1, total) guards the division.
      if (listener != null) listener.onProgress(Math.max(0, Math.min(99, i * 100 / Math.max(1, total))), "جارٍ التنزيل… " + (i + 1) + "/" + total);
      try {
        // The page URL is passed as the author, so it becomes part of the saved file name.
        Uri result = downloadMediaFile(context, storage, candidate, source);
        if (output != null) output.add(result);
        downloaded++;
      } catch (IOException error) {
        lastFailure = error;
      }
    }
    if (downloaded == 0 && lastFailure != null) throw lastFailure;
    return downloaded;
  }

  /*
   * Fetches a file over HTTPS, following up to five redirects, and saves it.
   */

  public static Uri downloadMediaFile(Context context, DownloadRequest storage, String source, String author) throws IOException {
    // Allows six requests in total. The scheme and user-info check runs on every hop, and a
    // non-https URL or a redirect without Location throws at once.
    URL url = new URL(source);
    for (int hop = 0; hop <= 5; hop++) {
      if (!"https".equalsIgnoreCase(url.getProtocol()) || url.getUserInfo() != null) throw new IOException();
      HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
      connection.setInstanceFollowRedirects(false);
      connection.setConnectTimeout(15_000);
      connection.setReadTimeout(30_000);
      // Sends a mobile browser User-Agent and a catch-all Accept header.
      connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36");
      connection.setRequestProperty("Accept", "*/*");
      try {
        int status = connection.getResponseCode();
        if (status == 301 || status == 302 || status == 303 || status == 307 || status == 308) {
          String location = connection.getHeaderField("Location");
          if (location == null) throw new IOException();
          url = new URL(url, location);
          // Defense in depth against HTTPS-to-HTTP downgrades by a redirect response.
          if ("http".equalsIgnoreCase(url.getProtocol())) url = new URL("https", url.getHost(), url.getPort(), url.getFile());
          continue;
        }
        if (status != 200) throw new IOException();
        // The final URL's path is used, so the extension fallback sees the address that actually
        // served the file.
        String mime = resolveMimeType(connection.getContentType(), url.getPath());
        try (InputStream input = connection.getInputStream()) {
          return saveToMediaStore(context.getApplicationContext(), storage, mime, input, author);
        }
      } finally {
        connection.disconnect();
      }
    }
    // Reached only when all six responses were redirects.
    throw new IOException();
  }

  /**
   * Normalizes the Content-Type, mapping "image/jpg; charset=x" to "image/jpeg", and returns it if
   * it is a supported type. Otherwise the path extension decides: "application/octet-stream" with
   * path "/a.MP4" gives "video/mp4". With no match the reported type is returned unchanged, and
   * saveToMediaStore then rejects it.
   */
  public static String resolveMimeType(String contentType, String path) {
    String mime = contentType == null ? "" : contentType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
    mime = mime.equals("image/jpg") ? "image/jpeg" : mime;
    if (mimeExtensions.containsKey(mime)) return mime;
    // An unsupported reported type falls back to the path's extension.
    path = path == null ? "" : path.toLowerCase(Locale.ROOT);
    if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
    if (path.endsWith(".png")) return "image/png";
    if (path.endsWith(".webp")) return "image/webp";
    if (path.endsWith(".mp4")) return "video/mp4";
    if (path.endsWith(".mp3")) return "audio/mpeg";
    return mime;
  }

  /**
   * Streams input into a new file named "Media-", then the author and "-", then a random UUID and
   * the mapped extension, for example "Media-tiktok-<uuid>.mp4"; an empty author drops the middle
   * part. It writes into the selected document tree for images and video, or else into MediaStore,
   * and returns the new item's URI.
   */
  public static Uri saveToMediaStore(Context context, DownloadRequest storage, String mime, InputStream input, String author) throws IOException {
    if (mime == null || input == null) throw new IOException();
    // Normalized again because this method is also called with MIME types that did not come from
    // resolveMimeType.
    mime = mime.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
    mime = mime.equals("image/jpg") ? "image/jpeg" : mime;
    String extension = mimeExtensions.get(mime);
    if (extension == null) throw new IOException();
    String prefix = author.isEmpty() ? "Media-" : "Media-" + author + "-";
    String name = prefix + UUID.randomUUID() + "." + extension;
    ContentResolver resolver = (ContentResolver) storage.resolver;
    // Images and videos go to the user-selected folder when one is set;
    // everything else goes to MediaStore.
    Uri safTarget = null;
    // Audio never goes to the selected folder, even when one is set.
    if (mime.startsWith(MIME_IMAGE_PREFIX) || mime.startsWith(MIME_VIDEO_PREFIX)) {
      Uri tree = storage.getTreeUri();
      if (tree != null) {
        // Turns the tree URI into the document URI of its root folder, which is where the new file
        // is created.
        Uri parent = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
        try {
          try {
            safTarget = DocumentsContract.createDocument(resolver, parent, mime, name);
            if (safTarget == null) throw new IOException("Selected folder is unavailable");
            try (OutputStream output = resolver.openOutputStream(safTarget, "w")) {
              if (output == null) throw new IOException("Cannot write to selected folder");
              long bytes = 0L;
              byte[] buffer = new byte[65536];
              int read;
              while ((read = input.read(buffer)) != -1) {
                bytes += read;
                // Caps the copy at 1 GiB (1,073,741,824 bytes) and aborts once that is passed.
                if (bytes > 1_073_741_824L) throw new IOException("Media exceeds size limit");
                output.write(buffer, 0, read);
              }
              if (bytes == 0L) throw new IOException("Empty media");
            }
            // Only this branch records the download through storage.addDownload; the MediaStore
            // branch below does not.
            storage.addDownload(new DownloadedMedia(safTarget, name, mime, System.currentTimeMillis(), true));
            return safTarget;
          } catch (SecurityException revoked) {
            throw new IOException("Download folder access was revoked", revoked);
          }
        } catch (Throwable failure) {
          // Remove the partly written document.
          if (safTarget != null) {
            try {
              DocumentsContract.deleteDocument(resolver, safTarget);
            } catch (Exception ignored) {
            }
          }
          throw failure;
        }
      }
    }
    boolean video = mime.startsWith(MIME_VIDEO_PREFIX);
    boolean audio = mime.startsWith(MIME_AUDIO_PREFIX);
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
    values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
    // Audio goes into a fixed subfolder of Music, while images and video go into the same
    // subfolder name under DCIM.
    values.put(
        MediaStore.MediaColumns.RELATIVE_PATH,
        (audio ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DCIM) + "/True Downloader");
    // The item stays pending while it is written and is committed by setting IS_PENDING to 0
    // below.
    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
    Uri collection = video
        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        : audio
            ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver contentResolver = context.getContentResolver();
    Uri item = contentResolver.insert(collection, values);
    if (item == null) throw new IOException();
    boolean committed = false;
    try {
      try (OutputStream output = contentResolver.openOutputStream(item)) {
        if (output == null) throw new IOException();
        long bytes = 0L;
        byte[] buffer = new byte[65536];
        int read;
        while ((read = input.read(buffer)) != -1) {
          bytes += read;
          if (bytes > 1_073_741_824L) throw new IOException();
          output.write(buffer, 0, read);
        }
        if (bytes == 0L) throw new IOException();
      }
      values.clear();
      values.put(MediaStore.MediaColumns.IS_PENDING, 0);
      // The commit must change exactly one row; any other count counts as failure.
      if (contentResolver.update(item, values, null, null) != 1) throw new IOException();
      committed = true;
      return item;
    } finally {
      // On any failure, whether writing, an empty stream, the size cap or the commit, the pending
      // row is deleted.
      if (!committed) contentResolver.delete(item, null, null);
    }
  }

  /*
   * Returns the first http(s) URL in the text, with http upgraded to https.
   */

  public static String extractUrl(String value) {
    if (value == null) return "";
    Matcher matcher = Pattern.compile("https?://[^\\s<>\"']+", Pattern.CASE_INSENSITIVE).matcher(value);
    if (!matcher.find()) return "";
    String url = matcher.group();
    if (url.regionMatches(true, 0, "http://", 0, 7)) return "https://" + url.substring(7);
    return url;
  }

  public static boolean isSocialHost(String value) {
    // Unlike detectPlatform, this checks no scheme and no post path, and it also accepts Snapchat
    // and WhatsApp hosts; a string without a host returns false.
    String host = Uri.parse(value).getHost();
    if (host == null) return false;
    host = host.toLowerCase(Locale.ROOT);
    return host.equals("instagram.com") || host.endsWith(".instagram.com") || host.equals("facebook.com") || host.endsWith(".facebook.com") || host.equals("fb.watch") || host.equals("snapchat.com") || host.endsWith(".snapchat.com") || host.equals("whatsapp.com") || host.endsWith(".whatsapp.com") || host.equals("wa.me");
  }
}
