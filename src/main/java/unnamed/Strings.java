/*
 * Builds link-preview data for media posts: the title, a thumbnail, lists of video and audio
 * qualities, carousel slides and a direct media URL, all held in final fields that the constructor
 * sets once. Data arrives by three routes: yt-dlp JSON read by parseYtDlpFormats through
 * fetchWithYtDlp, Instagram embed pages or the media API through fetchInstagramMedia, and raw
 * Instagram or Facebook HTML scraped by fetchPageMedia. Share links and short links are first
 * resolved by following redirects by hand, and each hop is checked for HTTPS, no user info and an
 * allowed host. Image and video URLs lifted from pages and API replies are validated the same way,
 * against the CDN host list. Most failures come back as null, and pageStatus holds a per-thread
 * reason for a Facebook login or age wall, for the caller to read on the same thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * بيانات معاينة رابط وسائط: العنوان والصورة المصغرة وجودات الفيديو والصوت وعناصر المنشور.
 */
public final class Strings {

    // سبب فشل قراءة الصفحة ("login" أو "age_18") للخيط الحالي.
    public static final ThreadLocal pageStatus = new ThreadLocal();

    // بادئات عدّادات المشاهدات والتفاعل التي يضيفها فيسبوك إلى العنوان.
    public static final Pattern viewCountPattern =
            Pattern.compile(
                    "^(?:[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069\\s]*[\\d\\u0660-\\u0669.,]+[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069\\s]*[KkMmBb]?(?:\\s*(?:ألف|آلاف|مليون|مليار))?[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069\\s]*(?:views?|watching|reactions?|likes?|comments?|shares?|مشاهدة|مشاهدات|تفاعلات|تفاعل|إعجابات|إعجاب|تعليقات|تعليق|مشاركات|مشاركة)(?:[\\u200E\\u200F\\s·•,|\\-]+))+\\s*(?:\\|\\s*)?",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * AudioOption entries built by parseYtDlpFormats, at most three, or a single fallback entry.
     * For a yt-dlp Instagram carousel they come from the first video entry. Page and API routes
     * leave this empty.
     */
    public final List audioFormats;

    /**
     * Full-size image URLs for still posts: a one-element list for a single image, one entry per
     * image slide for a carousel, and empty for video posts and for single yt-dlp results.
     */
    public final List imageUrls;

    /**
     * CarouselItem entries, filled only when a post yields two or more usable slides. A single
     * usable slide is collapsed into a plain image or video result instead.
     */
    public final List items;

    /**
     * One VideoFormat per height, sorted by FormatComparator, on the yt-dlp route. Other routes
     * pass an empty list.
     */
    public final List videoFormats;

    // رابط https مباشر للوسائط، فارغ إن لم يوجد.
    public final String directUrl;

    /**
     * True when a format carries a real audio codec. Page and API results set it to match
     * hasVideo.
     */
    public final boolean hasAudio;

    /**
     * On the yt-dlp route this receives hasDirectMp4, meaning an mp4 video stream was seen (or the
     * top-level ext was mp4). It does not receive the local hasVideo flag, which has a narrower
     * meaning.
     */
    public final boolean hasVideo;

    /**
     * Zero-based index into items. Every builder falls back to 0 when the requested index is
     * negative or past the end.
     */
    public final int selectedIndex;

    /**
     * Thumbnail URL. On the yt-dlp route it is taken from the JSON unchecked; page and embed
     * routes use a URL that passed isImageUrl, or "".
     */
    public final String thumbnailUrl;

    /**
     * Each builder in this class caps it at 250 characters before construction.
     */
    public final String title;

    /**
     * Stores the list references as given without copying them, so a caller that passes a mutable
     * list shares it with this object.
     */
    public Strings(
            final String title,
            final String thumb,
            final List formats,
            final List audioFormats,
            final List items,
            final int selected,
            final boolean hasAudio,
            final boolean hasVideo,
            final List imageUrls,
            final String directUrl) {
        this.title = title;
        this.thumbnailUrl = thumb;
        this.videoFormats = formats;
        this.audioFormats = audioFormats;
        this.items = items;
        this.selectedIndex = selected;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.imageUrls = imageUrls;
        // A null directUrl becomes "", so callers can test isEmpty() without a null check.
        this.directUrl = directUrl == null ? "" : directUrl;
    }

    public static String stripTrackingParams(final String url) {
        if (url == null || url.isEmpty()) return "";
        try {
            final Uri uri = Uri.parse(url);
            final String query = uri.getQuery();
            // Nothing to strip when there is no query, so the exact input string is returned.
            if (query == null || query.isEmpty()) return url;
            final Set<String> names = uri.getQueryParameterNames();
            // clearQuery keeps scheme, authority, path and fragment; the kept parameters are
            // appended back one by one below.
            final Uri.Builder builder = uri.buildUpon().clearQuery();
            boolean removed = false;
            for (final String name : names) {
                if ("rdid".equals(name) || "share_url".equals(name) || "mibextid".equals(name)
                        || "fbclid".equals(name) || "__tn__".equals(name) || "_rdr".equals(name)
                        || name.startsWith("__cft__")) {
                    removed = true;
                    continue;
                }
                // getQueryParameters returns every value of a repeated name, so a=1&a=2 keeps both
                // values.
                for (final String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
            // When nothing was removed the original string is returned, so links with no tracking
            // parameters keep their exact encoding rather than the builder's re-encoding.
            return removed ? builder.build().toString() : url;
        } catch (final Exception ignored) {
            return url;
        }
    }

    // جلب صورة المعاينة ببث محدود.
    public static Bitmap fetchImageBitmap(final String url) {
        if (url == null || url.isEmpty()) return null;
        try {
            URL current = new URL(url);
            // Passes 0, 1 and 2; if the third response is also a redirect, the loop ends and the
            // method returns null.
            for (int redirects = 0; redirects <= 2; ++redirects) {
                if (!"https".equalsIgnoreCase(current.getProtocol())
                        || current.getUserInfo() != null
                        || !isCdnHost(current.getHost())) return null;
                final HttpsURLConnection conn = (HttpsURLConnection) current.openConnection();
                // Redirects are handled by hand so that each Location target goes through the
                // HTTPS and host checks at the top of the loop.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try {
                    final int code = conn.getResponseCode();
                    if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                        final String location = conn.getHeaderField("Location");
                        if (location == null) return null;
                        // A relative Location such as /img.jpg is resolved against the current
                        // URL.
                        current = new URL(current, location);
                        continue;
                    }
                    // getContentLength returns -1 when the length is unknown, which passes here;
                    // the byte counter in the read loop then enforces the same 2 MiB limit.
                    if (code != 200 || conn.getContentLength() > 2 * 1024 * 1024) return null;
                    try (InputStream in = conn.getInputStream();
                         ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                        byte[] chunk = new byte[8192];
                        int read;
                        while ((read = in.read(chunk)) != -1) {
                            // Checked before writing, so the buffer never grows past 2 MiB; a
                            // longer body gives null rather than a partial image.
                            if (buffer.size() + read > 2 * 1024 * 1024) return null;
                            buffer.write(chunk, 0, read);
                        }
                        byte[] bytes = buffer.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The bounds-only pass reads the dimensions without allocating pixels. A
                        // zero or negative size means the bytes are not a decodable image.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
                        options.inSampleSize = 1;
                        // Doubles the sample size until the longer side, divided by it, is at most
                        // 640. Example: 3000×2000 goes 3000 > 640, then 1500, then 750, then 375,
                        // which stops at inSampleSize 8, for roughly 375×250.
                        while (Math.max(options.outWidth, options.outHeight)
                                / options.inSampleSize > 640) options.inSampleSize <<= 1;
                        options.inJustDecodeBounds = false;
                        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    }
                } finally {
                    // Runs on every exit from the inner try, including the continue after a
                    // redirect, so each hop's connection is released.
                    conn.disconnect();
                }
            }
        } catch (final Exception ignored) {
        }
        return null;
    }

    public static String unescapeUrl(final String s) {
        return s.replace("\\/", "/")
                .replace("\\u0026", "&")
                .replace("&amp;", "&")
                .trim();
    }

    /**
     * Null gives "". For Facebook, strips leading view and reaction counters, then a trailing |
     * Facebook, | Reels or | Watch, and clears a title that is still only a counter. Example:
     * "1.2K views · 35 reactions | Sunset clip | Facebook" loses both counters and the " | " after
     * them, then loses " | Facebook", leaving "Sunset clip". The result is capped at 250
     * characters.
     */
    public static String cleanTitle(final String title, final String platform) {
        if (title == null) return "";
        String cleaned = title.trim();
        if ("facebook".equals(platform)) {
            // replaceFirst is enough because viewCountPattern is anchored at the start and its
            // repeated group takes the whole run of counters.
            cleaned = viewCountPattern.matcher(cleaned).replaceFirst("").trim();
            cleaned = cleaned.replaceFirst(
                    "\\s*\\|\\s*(?:Facebook|Reels|Watch)\\s*$", "").trim();
            // viewCountPattern needs a separator after each counter word, so a bare "12K views"
            // survives it; this whole-title test catches such leftovers and empties the title.
            if (cleaned.matches("^[\\d\\u0660-\\u0669.,]+\\s*"
                    + "[KkMmBb]?(?:\\s*(?:ألف|آلاف|مليون|مليار))?\\s*"
                    + "(?:views?|reactions?|likes?|مشاهدة|تفاعل).*$")) cleaned = "";
        }
        return cleaned.length() > 250
                ? cleaned.substring(0, 250) : cleaned;
    }

    // يضيف روابط الصور المطابقة للنمط (المجموعة الأولى) حتى 25 رابطاً.
    public static void addImageMatches(final String html, final String regex, final LinkedHashSet set) {
        // Returns early once 25 URLs are collected, so later pattern calls from fetchPageMedia add
        // nothing.
        if (set.size() >= 25) return;
        final Matcher matcher = Pattern.compile(regex).matcher(html);
        while (matcher.find() && set.size() < 25) {
            final String candidate = unescapeUrl(matcher.group(1));
            // Only URLs passing isImageUrl are kept. The LinkedHashSet drops duplicates and keeps
            // first-seen order, so the first URL added later becomes the page thumbnail.
            if (isImageUrl(candidate)) set.add(candidate);
        }
    }

    // يختصر قائمة الجودات إلى أعلى ومتوسطة (قرب 720) ومنخفضة (240 فأكثر).
    public static List pickQualityTiers(final List formats, final boolean english) {
        if (formats == null) return Collections.emptyList();
        // With three formats or fewer, all are kept in order and only the first gets the Highest
        // prefix.
        if (formats.size() <= 3) {
            final List<VideoFormat> result = new ArrayList<>(formats.size());
            for (int i = 0; i < formats.size(); i++) {
                final VideoFormat format = (VideoFormat) formats.get(i);
                final String prefix = i == 0 ? (english ? "Highest · " : "أعلى · ") : "";
                result.add(new VideoFormat(format.id, prefix.concat(format.label),
                        format.hasAudio, format.height, format.size));
            }
            return result;
        }
        final VideoFormat highest = (VideoFormat) formats.get(0);
        VideoFormat medium = null;
        int bestDistance = Integer.MAX_VALUE;
        // Medium is searched only between the first and last elements. Example: heights 1080, 720,
        // 480, 360, 144 give medium 720 (distance 0); the low scan then skips 144 (below 240) and
        // takes 360, for the tiers 1080, 720 and 360.
        for (int i = 1; i < formats.size() - 1; i++) {
            final int distance = Math.abs(((VideoFormat) formats.get(i)).height - 720);
            if (distance < bestDistance) {
                medium = (VideoFormat) formats.get(i);
                bestDistance = distance;
            }
        }
        if (medium == null) medium = (VideoFormat) formats.get(formats.size() / 2);
        VideoFormat low = (VideoFormat) formats.get(formats.size() - 1);
        // Stops before index 0, so highest is never taken here; if no later element is at least
        // 240 high and distinct from medium, low stays the last element.
        for (int i = formats.size() - 1; i > 0; i--) {
            if (((VideoFormat) formats.get(i)).height >= 240 && formats.get(i) != medium) {
                low = (VideoFormat) formats.get(i);
                break;
            }
        }
        final List<VideoFormat> result = new ArrayList<>(3);
        result.add(new VideoFormat(highest.id, (english ? "Highest · " : "أعلى · ").concat(highest.label),
                highest.hasAudio, highest.height, highest.size));
        // Medium is dropped when it is the same object as low or highest, so no format is listed
        // twice.
        if (medium != highest && medium != low) {
            result.add(new VideoFormat(medium.id, (english ? "Medium · " : "وسط · ").concat(medium.label),
                    medium.hasAudio, medium.height, medium.size));
        }
        if (low != highest) {
            result.add(new VideoFormat(low.id, (english ? "Low · " : "ضعيف · ").concat(low.label),
                    low.hasAudio, low.height, low.size));
        }
        return result;
    }

    /**
     * Splits the cookie header on ';' and returns the trimmed value of the first csrftoken pair,
     * or "" when there is none. Example: "sessionid=a; csrftoken=XYZ" gives XYZ. The argument must
     * not be null.
     */
    public static String extractCsrfToken(final String cookies) {
        if (!cookies.isEmpty()) {
            for (final String part : cookies.split(";")) {
                final int eq = part.indexOf('=');
                if (eq > 0 && "csrftoken".equals(part.substring(0, eq).trim())) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return "";
    }

    /**
     * isNull covers both a missing key and a JSON null, so either case yields "". For Facebook, a
     * non-empty cleaned description replaces the title when the title is empty, ends with "..." or
     * "…", ends with " on Reels", or is shorter. Example: title "Watch this…" with description
     * "Watch this sunset" yields the description. The result is capped at 250 characters.
     */
    public static String extractTitle(final JSONObject json, final String platform) {
        String title = json.isNull("title") ? "" : cleanTitle(json.optString("title", ""), platform);
        if ("facebook".equals(platform)) {
            final String description = json.isNull("description")
                    ? ""
                    : cleanTitle(json.optString("description", ""), platform);
            if (!description.isEmpty()
                    && (title.isEmpty() || title.endsWith("...") || title.endsWith("\u2026")
                    || title.endsWith(" on Reels")
                    || description.length() > title.length())) {
                title = description;
            }
        }
        return title.length() > 250 ? title.substring(0, 250) : title;
    }

    // يستخرج قيمة "contextJSON" النصية (دون فك الهروب) من صفحة التضمين.
    public static String extractContextJson(final String html) {
        // The first occurrence of the quoted key is used; any whitespace is allowed around the
        // colon, but the value must be a string literal or the method returns null.
        final String marker = "\"contextJSON\"";
        final int start = html.indexOf(marker);
        if (start < 0) return null;
        int i = start + marker.length();
        while (i < html.length() && Character.isWhitespace(html.charAt(i))) ++i;
        if (i >= html.length() || html.charAt(i) != ':') return null;
        ++i;
        while (i < html.length() && Character.isWhitespace(html.charAt(i))) ++i;
        if (i >= html.length() || html.charAt(i) != '"') return null;
        ++i;
        final int begin = i;
        while (i < html.length()) {
            final char c = html.charAt(i);
            // A backslash always consumes itself and the next character, so an escaped quote \"
            // does not end the value; the result keeps its escapes. Example: "contextJSON":
            // "{\"a\":1}" gives {\"a\":1}.
            if (c == '\\') {
                i += 2;
                continue;
            }
            if (c == '"') return html.substring(begin, i);
            ++i;
        }
        // Reached when the closing quote never appears, for example in a page cut off by a size
        // limit.
        return null;
    }

    // قراءة محتوى وسم meta لخاصية معينة أياً كان ترتيب السمات.
    public static String extractMetaContent(final String html, final String property) {
        // Pattern.quote makes dots or other regex characters in the property name match literally.
        final String quoted = java.util.regex.Pattern.quote(property);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<meta[^>]+property=\"" + quoted + "\"[^>]+content=\"([^\"]*)\"").matcher(html);
        // The first pattern needs property before content in the same tag ([^>]+ cannot cross a
        // '>'); the second handles the reverse order. "" when neither matches.
        if (!m.find()) {
            m = java.util.regex.Pattern
                    .compile("<meta[^>]+content=\"([^\"]*)\"[^>]+property=\"" + quoted + "\"").matcher(html);
            if (!m.find()) return "";
        }
        String content = m.group(1);
        // Decodes five common HTML entities in sequence and trims, and the result is capped at 250
        // characters.
        content = content
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .trim();
        return content.length() > 250 ? content.substring(0, 250) : content;
    }

    // يجلب بيانات الوسائط من واجهة إنستغرام برقم الوسائط والكوكيز.
    public static Strings fetchInstagramApiMedia(final int index, final String mediaId, final String cookies) {
        HttpsURLConnection conn = null;
        try {
            final URL url = new URL("https://i.instagram.com/api/v1/media/" + mediaId + "/info/");
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(12000);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                            + "(KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36");
            conn.setRequestProperty("X-IG-App-ID", "YOUR_INSTAGRAM_APP_ID");
            conn.setRequestProperty("X-ASBD-ID", "198387");
            conn.setRequestProperty("Origin", "https://www.instagram.com");
            conn.setRequestProperty("Referer", "https://www.instagram.com/");
            conn.setRequestProperty("Cookie", cookies);
            final String csrf = extractCsrfToken(cookies);
            // The X-CSRFToken header is sent only when the cookie header holds a csrftoken value.
            if (!csrf.isEmpty()) conn.setRequestProperty("X-CSRFToken", csrf);
            if (conn.getResponseCode() != 200) return null;
            String body;
            try (InputStream in = conn.getInputStream();
                 ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                byte[] chunk = new byte[8192]; int read;
                // Reading stops before the buffer would pass 2 MiB, so a longer body is cut short
                // and then fails to parse, which ends in null through the catch.
                while ((read = in.read(chunk)) != -1
                        && buffer.size() + read <= 2 * 1024 * 1024) {
                    buffer.write(chunk, 0, read);
                }
                body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            final JSONArray items = new JSONObject(body).optJSONArray("items");
            if (items == null || items.length() == 0) return null;
            final JSONObject item = items.optJSONObject(0);
            if (item == null) return null;
            final JSONObject caption = item.optJSONObject("caption");
            // The caption text becomes the title; without one, the title falls back to @username,
            // or stays "".
            String title = caption != null ? caption.optString("text", "") : "";
            if (title.isEmpty()) {
                final JSONObject user = item.optJSONObject("user");
                if (user != null && !user.optString("username", "").isEmpty())
                    title = "@" + user.optString("username");
            }
            if (title.length() > 250) title = title.substring(0, 250);

            final JSONArray carousel = item.optJSONArray("carousel_media");
            if (carousel != null && carousel.length() > 0) {
                // Only the first 25 slides are examined.
                final int limit = Math.min(25, carousel.length());
                final List<CarouselItem> itemList = new ArrayList<>();
                final List<String> imageUrls = new ArrayList<>();
                boolean anyVideo = false;
                for (int i = 0; i < limit; i++) {
                    final JSONObject slide = carousel.optJSONObject(i);
                    if (slide == null) continue;
                    final JSONArray videoVersions = slide.optJSONArray("video_versions");
                    final String direct = pickMediaUrl(videoVersions, false);
                    final JSONObject imageVersions = slide.optJSONObject("image_versions2");
                    final String img = pickMediaUrl(
                            imageVersions != null ? imageVersions.optJSONArray("candidates") : null, true);
                    // A slide counts as video only when its first video_versions entry passes
                    // isHttpsCdnUrl; otherwise it needs a valid image or it is skipped.
                    final boolean isVideo = !direct.isEmpty();
                    if (!isVideo && img.isEmpty()) continue;
                    if (!isVideo && !img.isEmpty()) imageUrls.add(img);
                    if (isVideo) anyVideo = true;
                    // Numbers keep the slide's original position plus one, so skipped slides leave
                    // gaps. The image URL serves as both thumbnail and full URL, and is "" for a
                    // video slide with no valid image.
                    itemList.add(new CarouselItem(i + 1, isVideo, img, img, direct));
                }
                if (itemList.isEmpty()) return null;
                final String thumb = itemList.get(0).thumbnailUrl;
                // A single surviving slide becomes a plain result, with no carousel items, using
                // its direct video URL or a one-image list.
                if (itemList.size() == 1) {
                    final CarouselItem only = itemList.get(0);
                    if (only.isVideo) {
                        return new Strings(title, thumb,
                                Collections.emptyList(), Collections.emptyList(),
                                Collections.emptyList(), 0, true, true, Collections.emptyList(), only.directUrl);
                    }
                    return new Strings(title, thumb,
                            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                            0, false, false, Collections.singletonList(only.fullUrl), "");
                }
                final int selected = (index >= 0 && index < itemList.size()) ? index : 0;
                // Multi-slide result: hasAudio and hasVideo both mirror whether any slide was a
                // video.
                return new Strings(title, thumb,
                        Collections.emptyList(), Collections.emptyList(), itemList,
                        selected, anyVideo, anyVideo, imageUrls, "");
            }

            // Non-carousel post: a valid video URL wins over the image, which then serves only as
            // thumbnail.
            final JSONArray videoVersions = item.optJSONArray("video_versions");
            final String direct = pickMediaUrl(videoVersions, false);
            final JSONObject imageVersions = item.optJSONObject("image_versions2");
            final String img = pickMediaUrl(
                    imageVersions != null ? imageVersions.optJSONArray("candidates") : null, true);
            if (!direct.isEmpty()) {
                return new Strings(title, img, Collections.emptyList(), Collections.emptyList(),
                        Collections.emptyList(), 0, true, true, Collections.emptyList(), direct);
            }
            if (img.isEmpty()) return null;
            return new Strings(title, img, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                    0, false, false, Collections.singletonList(img), "");
        } catch (final Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Looks only at the first entry of the array, unescapes its url, and returns it when it passes
     * isImageUrl (requireImage true) or isHttpsCdnUrl (false); otherwise "".
     */
    public static String pickMediaUrl(final JSONArray versions, final boolean requireImage) {
        if (versions == null || versions.length() == 0) return "";
        final JSONObject best = versions.optJSONObject(0);
        if (best == null) return "";
        String url = best.optString("url", "");
        url = unescapeUrl(url);
        return (requireImage ? isImageUrl(url) : isHttpsCdnUrl(url)) ? url : "";
    }

    /**
     * Turns one yt-dlp info object into preview data. Audio-only formats are bucketed by bitrate;
     * the up to three kept are ordered by FormatComparator and prefer m4a or mp4 containers. mp4
     * video formats are labelled, sized, kept one per height, and sorted. Missing sizes are
     * estimated as kbps × seconds × 125 bytes. Carousel fields stay empty.
     */
    public static Strings parseYtDlpFormats(
            final JSONObject json,
            final String platform) {
        final String title = extractTitle(json, platform);
        final String thumbnail = json.isNull("thumbnail")
                ? "" : json.optString("thumbnail", "");
        final JSONArray formats = json.optJSONArray("formats");
        final double topLevelDuration = json.optDouble("duration", 0);
        // A negative duration is clamped to 0, which turns off every duration-based size estimate
        // below.
        final double duration = Math.max(0.0, topLevelDuration);
        final List<VideoFormat> videoOptions = new ArrayList<>();
        final List<AudioCandidate> audioCandidates = new ArrayList<>();
        boolean hasAudio = false;
        boolean hasVideo = false;
        boolean hasDirectMp4 = false;

        if (formats != null) {
            for (int index = 0; index < formats.length(); ++index) {
                final JSONObject format = formats.optJSONObject(index);
                if (format == null) continue;
                final boolean audiblePiece = hasAudioCodec(format);
                hasAudio |= audiblePiece;
                final String vcodec = format.isNull("vcodec")
                        ? "" : format.optString("vcodec", "");

                final String ext = format.optString("ext");
                final String id = format.optString("format_id");
                // Audio-only formats: vcodec exactly "none", a real audio codec, a format id of 1
                // to 80 characters from a limited set, and one of four containers.
                if ("none".equals(vcodec) && audiblePiece
                        && id.matches("[a-zA-Z0-9_.-]{1,80}")
                        && ("m4a".equals(ext) || "mp4".equals(ext)
                                || "webm".equals(ext) || "ogg".equals(ext))) {
                    // abr is preferred, with tbr as fallback. Example: abr 130 maps to the 128
                    // bucket through bitrateToQuality.
                    final double bitrate = format.optDouble(
                            "abr", format.optDouble("tbr", 0));
                    final int kbps = bitrateToQuality(bitrate);
                    if (kbps > 0) {
                        final boolean directM4a = "m4a".equals(ext) || "mp4".equals(ext);
                        long size = format.optLong("filesize", 0);
                        if (size <= 0) size = format.optLong("filesize_approx", 0);
                        if (size <= 0 && duration > 0) {
                            // kbps × seconds × 125 gives bytes, because 1 kbit is 125 bytes.
                            // Example: 128 kbps for 180 s gives 2,880,000 bytes.
                            size = Math.round(bitrate * duration * 125.0);
                        }
                        audioCandidates.add(
                                new AudioCandidate(id, kbps, directM4a, size));
                    }
                }

                // hasDirectMp4 is set for any mp4 with video, even one the checks just below
                // reject.
                if ("mp4".equals(ext) && !"none".equals(vcodec)) {
                    hasDirectMp4 = true;
                    // The local hasVideo becomes true only for an mp4 that muxes video with audio;
                    // the filter further down relies on that meaning.
                    hasVideo |= audiblePiece;
                    final int width = format.optInt("width");
                    final int height = format.optInt("height");
                    final String protocol = format.optString("protocol");
                    if (!id.matches("[a-zA-Z0-9_.-]{1,80}")
                            || width <= 0 || height <= 0
                            || protocol.startsWith("mhtml")) continue;
                    // The shorter side is stored as the height, so a vertical 1080×1920 stream is
                    // listed with 1920×1080 quality; the label still shows the real width×height.
                    final int resolution = Math.min(width, height);
                    final int fps = format.optInt("fps");
                    // A frame-rate note is added only at 48 fps or above.
                    final String label = "MP4 · " + width + "×" + height
                            + (fps >= 48 ? StringConcat.wrap(fps, " · ", " fps") : "");
                    long size = format.optLong("filesize", 0);
                    if (size <= 0) size = format.optLong("filesize_approx", 0);
                    if (size <= 0 && duration > 0) {
                        // tbr is tried before vbr; with neither positive, the size stays 0.
                        double bitrate = format.optDouble("tbr", 0);
                        if (bitrate <= 0) bitrate = format.optDouble("vbr", 0);
                        if (bitrate > 0) {
                            size = Math.round(bitrate * duration * 125.0);
                        }
                    }
                    videoOptions.add(new VideoFormat(
                            id, label, audiblePiece, resolution, size));
                }
            }
        } else if ("mp4".equals(json.optString("ext"))) {
            hasDirectMp4 = true;
            hasVideo = false;
            hasAudio = hasAudioCodec(json);
        }
        // Rounds the duration, but never below 1 for a positive value, so 0.4 s counts as 1 s.
        final long durationSeconds = duration > 0
                ? Math.max(1, Math.round(duration)) : 0;

        final List<AudioOption> audioOptions;
        if (hasAudio) {
            final LinkedHashMap<Integer, AudioCandidate> m4aByQuality =
                    new LinkedHashMap<>();
            // The order set by FormatComparator decides which candidate reaches each bucket first,
            // and so which three buckets survive the limit below.
            audioCandidates.sort(new FormatComparator((byte) 10));
            for (final AudioCandidate candidate : audioCandidates) {
                // The first candidate in a bucket is kept, unless it is not m4a and a later one
                // is, so each bucket holds one entry and prefers m4a.
                final AudioCandidate current = m4aByQuality.get(candidate.quality);
                if (current == null || (!current.isM4a && candidate.isM4a)) {
                    m4aByQuality.put(candidate.quality, candidate);
                }
            }
            audioOptions = new ArrayList<>();
            for (final AudioCandidate candidate : m4aByQuality.values()) {
                long size = candidate.size;
                if (size <= 0) {
                    size = durationSeconds > 0 ? candidate.quality * durationSeconds * 125L : 0L;
                }
                audioOptions.add(new AudioOption(candidate.formatId, candidate.quality, size));
                // At most three audio options are offered, in the map's insertion order.
                if (audioOptions.size() == 3) break;
            }
            // Audio was detected but no usable audio-only format exists: one option with a null
            // format id is added. Its quality comes from the top-level abr, and its size assumes
            // 128 kbps when that quality is 0. Example: 200 s gives 200 × 128 × 125 = 3,200,000
            // bytes.
            if (audioOptions.isEmpty()) {
                final double bitrate = json.optDouble("abr", 0);
                final int quality = bitrateToQuality(bitrate);
                long size = 0;
                if (durationSeconds > 0) {
                    size = durationSeconds * (quality > 0 ? quality : 128) * 125L;
                }
                audioOptions.add(new AudioOption(null, quality, size));
            }
        } else {
            audioOptions = Collections.emptyList();
        }

        // The largest audio option size is used, not the sum.
        long totalAudioSize = 0;
        for (final AudioOption option : audioOptions) {
            if (option.size > totalAudioSize) totalAudioSize = option.size;
        }
        if (totalAudioSize <= 0 && hasAudio && duration > 0) {
            // With no size known, a 128 kbps track over the duration is assumed.
            totalAudioSize = Math.round(128.0 * duration * 125.0);
        }
        final List<VideoFormat> adjustedVideos = new ArrayList<>(videoOptions.size());
        for (final VideoFormat format : videoOptions) {
            long size = format.size;
            // Video-only formats with a known size get the audio size added, so their sizes cover
            // an audio track as well; muxed formats and unknown sizes stay as they are.
            if (!format.hasAudio && size > 0 && totalAudioSize > 0) {
                size += totalAudioSize;
            }
            adjustedVideos.add(new VideoFormat(
                    format.id, format.label, format.hasAudio, format.height, size));
        }

        final LinkedHashMap<Integer, VideoFormat> bestByHeight = new LinkedHashMap<>();
        // Walking from the end means a later format claims each height first, and a muxed format
        // then replaces a video-only one. Except on YouTube, video-only formats are skipped
        // whenever a muxed mp4 exists.
        for (int index = adjustedVideos.size() - 1; index >= 0; --index) {
            final VideoFormat format = adjustedVideos.get(index);
            if (!"youtube".equals(platform) && hasVideo && !format.hasAudio) {
                continue;
            }
            final VideoFormat current = bestByHeight.get(format.height);
            if (current == null || (!current.hasAudio && format.hasAudio)) {
                bestByHeight.put(format.height, format);
            }
        }
        final List<VideoFormat> filtered = new ArrayList<>(bestByHeight.values());
        filtered.sort(new FormatComparator((byte) 9));
        return new Strings(title, thumbnail, filtered,
                audioOptions, Collections.emptyList(), 0, hasAudio, hasDirectMp4,
                Collections.emptyList(), "");
    }

    /**
     * An absent, null, empty, "none" or "unknown" acodec all count as no audio.
     */
    public static boolean hasAudioCodec(final JSONObject format) {
        final String acodec = format.isNull("acodec")
                ? "" : format.optString("acodec", "");
        return !acodec.isEmpty() && !"none".equals(acodec) && !"unknown".equals(acodec);
    }

    /**
     * Accepts the listed domain itself or any subdomain; matching on the dot prefix means a host
     * like notfbcdn.net does not match fbcdn.net. The host must not be null.
     */
    public static boolean isCdnHost(final String host) {
        final String h = host.toLowerCase(Locale.ROOT);
        final String[] cdns = {
                "ytimg.com", "ggpht.com", "twimg.com", "cdninstagram.com",
                "fbcdn.net", "tiktokcdn.com", "tiktokcdn-us.com",
                "tiktokcdn-eu.com", "byteimg.com", "muscdn.com",
                "ibytedtos.com", "tiktokv.com"
        };
        for (final String cdn : cdns)
            if (h.equals(cdn) || h.endsWith("." + cdn)) return true;
        return false;
    }

    /**
     * Reads the one-based img_index query value and returns it zero-based when it is 1 to 50.
     * Example: ?img_index=3 gives 2. Anything else, including parse errors, gives 0, the same
     * value as the first item.
     */
    public static int parseImageIndex(final String url) {
        if (url == null) return 0;
        try {
            final String raw = Uri.parse(url).getQueryParameter("img_index");
            if (raw != null && raw.matches("[0-9]{1,3}")) {
                final int oneBased = Integer.parseInt(raw);
                if (oneBased >= 1 && oneBased <= 50) return oneBased - 1;
            }
        } catch (final RuntimeException ignored) {
        }
        return 0;
    }

    /** The 1-based img_index (1 to 50) of the link in a shared text, or 0 when it has none. */
    public static int linkedItemNumber(final String text) {
        // The lookahead makes the digits end the parameter value, so img_index=1234 matches
        // nothing rather than yielding 123; unlike parseImageIndex the result stays one-based.
        final Matcher matcher = Pattern.compile("[?&]img_index=([0-9]{1,3})(?![^&#\\s])").matcher(text == null ? "" : text);
        if (!matcher.find()) return 0;
        final int number = Integer.parseInt(matcher.group(1));
        return number >= 1 && number <= 50 ? number : 0;
    }

    // روابط القصص: {@code /stories/NAME/ID و/stories/highlights/ID}.
    public static boolean isPostUrl(final String service, final String url) {
        // The URL must parse to both a host and a path, or the result is false; an unknown service
        // name also gives false.
        final Uri uri = Uri.parse(url);
        final String path = uri.getPath();
        final String host = uri.getHost();
        if (path == null || host == null) return false;
        switch (service) {
            case "youtube":
                // Any youtu.be path beyond "/" counts, as do /watch?v=..., /shorts/ and /live/.
                if (host.equalsIgnoreCase("youtu.be") && path.length() > 1) return true;
                return (path.equals("/watch") && uri.getQueryParameter("v") != null)
                        || path.startsWith("/shorts/")
                        || path.startsWith("/live/");
            case "twitter":
                // Plain substring checks, so any path containing /status/ or /statuses/ counts.
                return path.contains("/status/") || path.contains("/statuses/");
            case "tiktok":
                // Short-link hosts count whatever their path.
                return path.contains("/video/") || path.startsWith("/t/")
                        || host.equalsIgnoreCase("vm.tiktok.com")
                        || host.equalsIgnoreCase("vt.tiktok.com");
            case "instagram":
                // Examples that match: /p/ABC123/, /user/reel/XYZ, /tv/abc,
                // /stories/highlights/123, /stories/name/123, /share/reel/abc and /s/abc.
                return path.matches("/(?:[a-zA-Z0-9_.-]+/)?(?:p|reels?|tv)/[a-zA-Z0-9_-]+/?")
                        || path.matches("/stories/(?:highlights|[a-zA-Z0-9_.-]+)(?:/[0-9]+)?/?")
                        || path.matches("/share/(?:(?:p|reel|stories)/)?[a-zA-Z0-9_-]+/?")
                        || path.matches("/s/[a-zA-Z0-9_-]+/?");
            case "facebook":
                // fb.watch needs a non-root path; /video.php and /watch need a v parameter; the
                // other forms match on path alone.
                return (host.equalsIgnoreCase("fb.watch") && path.length() > 1)
                        || ((path.equals("/video.php") || path.startsWith("/watch"))
                        && uri.getQueryParameter("v") != null)
                        || path.contains("/reel/")
                        || path.contains("/videos/")
                        || path.contains("/posts/")
                        || path.startsWith("/stories/")
                        || path.startsWith("/share/");
            default:
                return false;
        }
    }

    /**
     * Rejects by substring before parsing, case-insensitively: /rsrc.php, /static/, profile_pic
     * and 150x150 sizes. Example: a cdninstagram.com URL containing s150x150 fails. The rest must
     * be HTTPS, have no user info and a CDN host.
     */
    public static boolean isImageUrl(final String url) {
        if (url == null || url.isEmpty()) return false;
        final String u = url.toLowerCase(Locale.ROOT);
        // أصول واجهة وصور ملفات تعريف ثابتة.
        if (u.contains("/rsrc.php") || u.contains("/static/")
                || u.contains("profile_pic") || u.contains("150x150")
                || u.contains("s150x150")) return false;
        try {
            final URL parsed = new URL(url);
            return "https".equalsIgnoreCase(parsed.getProtocol())
                    && parsed.getUserInfo() == null
                    && parsed.getHost() != null
                    && isCdnHost(parsed.getHost());
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Same HTTPS, user-info and CDN host test as isImageUrl, without the path filters, so it is
     * used for video URLs.
     */
    public static boolean isHttpsCdnUrl(final String url) {
        if (url == null || url.isEmpty()) return false;
        try {
            final URL parsed = new URL(url);
            return "https".equalsIgnoreCase(parsed.getProtocol())
                    && parsed.getUserInfo() == null && parsed.getHost() != null
                    && isCdnHost(parsed.getHost());
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Maps kbps to a standard bucket. Examples: 230 gives 256, 130 gives 128, 60 gives 64, 45.6
     * rounds to 46, 20 is raised to 32, and zero or negative gives 0 (no usable bitrate).
     */
    public static int bitrateToQuality(final double bitrate) {
        if (bitrate <= 0) return 0;
        if (bitrate >= 220) return 256;
        if (bitrate >= 176) return 192;
        if (bitrate >= 144) return 160;
        if (bitrate >= 110) return 128;
        if (bitrate >= 80) return 96;
        if (bitrate >= 56) return 64;
        return (int) Math.max(32, Math.round(bitrate));
    }

    /**
     * Only Instagram and Facebook have host lists; any other platform, or a null host, gives
     * false.
     */
    public static boolean isPlatformHost(final String platform, final String host) {
        if (host == null) return false;
        final String h = host.toLowerCase(Locale.ROOT);
        if ("instagram".equals(platform)) {
            return h.equals("instagram.com") || h.endsWith(".instagram.com") || h.equals("instagr.am");
        }
        if ("facebook".equals(platform)) {
            return h.equals("facebook.com") || h.endsWith(".facebook.com") || h.equals("fb.com")
                    || h.endsWith(".fb.com") || h.equals("fb.watch");
        }
        return false;
    }

    /**
     * Display name per platform key; unknown keys get a generic Arabic label, and a null key
     * throws in the switch.
     */
    public static String platformLabel(final String platform) {
        switch (platform) {
            case "youtube":
                return "YouTube";
            case "twitter":
                return "X / تويتر";
            case "tiktok":
                return "TikTok";
            case "instagram":
                return "Instagram";
            case "facebook":
                return "Facebook";
            default:
                return "رابط وسائط";
        }
    }

    // فهرس الجودة الأقرب للارتفاع المطلوب؛ 2160 فأكثر يعني الأعلى.
    public static int nearestFormatIndex(final List formats, final int height) {
        // A request of 2160 or more always picks index 0, the first entry.
        if (formats == null || formats.isEmpty()) return 0;
        if (height >= 2160) return 0;
        int bestDistance = Integer.MAX_VALUE;
        int bestIndex = 0;
        for (int i = 0; i < formats.size(); i++) {
            final int distance = Math.abs(((VideoFormat) formats.get(i)).height - height);
            // The strict comparison keeps the earlier index on ties. Example: heights 1080, 720,
            // 480 with a request of 600 give distances 480, 120, 120, so index 1.
            if (distance < bestDistance) {
                bestIndex = i;
                bestDistance = distance;
            }
        }
        return bestIndex;
    }

    // يقرأ بيانات المعاينة عبر yt-dlp دون تحميل.
    public static Strings fetchWithYtDlp(final String url, final String platform, final File cookieFile,
            final int index) throws InterruptedException, JSONException, ProcessingException {
        // Clears any reason left by an earlier call on this thread.
        pageStatus.remove();
        // Share links are resolved first so yt-dlp receives the final post URL.
        final String resolved = resolveShareUrl(url, platform, cookieFile);
        final DownloadRequest command = new DownloadRequest(resolved, (byte) 19);
        command.addFlag("--dump-single-json");
        command.addFlag("--skip-download");
        // The match filter keeps live streams out of the result.
        command.addOption("--match-filter", "!is_live");
        command.addOption("--socket-timeout", "15");
        command.addOption("--extractor-retries", "1");
        command.addOption("--retries", "1");
        command.addFlag("--quiet");
        command.addFlag("--no-warnings");
        // Other platforms read only the first playlist item; Instagram reads up to 20 entries so
        // carousels can be listed.
        if (!"instagram".equals(platform)) {
            command.addFlag("--no-playlist");
            command.addOption("--playlist-items", "1");
        } else {
            command.addOption("--playlist-end", "20");
        }
        // Cookies are passed only when the file exists and is non-empty.
        if (cookieFile != null && cookieFile.isFile() && cookieFile.length() > 0L) {
            command.addOption("--cookies", cookieFile.getAbsolutePath());
        }
        final String output = ProcessRunner.run(command, UUID.randomUUID().toString(), null).output;
        // Output above 6,291,456 characters (6 × 1024 × 1024) is dropped and null returned.
        if (output.length() > 6291456) {
            AppLog.info("Preview metadata too large");
            return null;
        }
        JSONObject json = new JSONObject(output.trim());
        JSONArray entries = json.optJSONArray("entries");
        // An Instagram result with several entries is built as a carousel; other cases fall
        // through to the playlist descent below.
        if (entries != null && entries.length() > 1 && "instagram".equals(platform)) {
            final String title = extractTitle(json, platform);
            String thumbnail = json.isNull("thumbnail") ? "" : json.optString("thumbnail", "");
            final List<CarouselItem> itemList = new ArrayList<>();
            List videoFormats = Collections.emptyList();
            final List<String> imageList = new ArrayList<>();
            List audioFormats = videoFormats;
            boolean anyAudio = false;
            boolean anyVideo = false;
            // At most 20 entries are read, each parsed alone through parseYtDlpFormats.
            for (int i = 0; i < Math.min(20, entries.length()); i++) {
                final JSONObject entry = entries.optJSONObject(i);
                if (entry == null) continue;
                final Strings parsed = parseYtDlpFormats(entry, platform);
                String entryThumb = parsed.thumbnailUrl;
                final List entryFormats = parsed.videoFormats;
                final boolean isVideo = parsed.hasVideo || !entryFormats.isEmpty();
                if (entryThumb.isEmpty()) entryThumb = thumbnail;
                String imageUrl;
                if (!isVideo) {
                    // An image slide uses its own url when it passes isImageUrl, else its
                    // thumbnail if that passes, else "".
                    imageUrl = entry.optString("url", "");
                    if (!isImageUrl(imageUrl)) {
                        imageUrl = isImageUrl(entryThumb) ? entryThumb : "";
                    }
                    if (!imageUrl.isEmpty()) imageList.add(imageUrl);
                } else {
                    imageUrl = "";
                }
                if (thumbnail.isEmpty() && !entryThumb.isEmpty()) thumbnail = entryThumb;
                // Video and audio format lists come only from the first video entry; later videos
                // do not change them.
                if (isVideo && !anyVideo) {
                    audioFormats = parsed.audioFormats;
                    videoFormats = entryFormats;
                }
                // Every video entry counts as having audio, even when its own parse found no audio
                // codec.
                anyAudio |= parsed.hasAudio || isVideo;
                anyVideo |= isVideo;
                // The slide thumbnail falls back to the image URL when the entry has none.
                itemList.add(new CarouselItem(i + 1, isVideo, entryThumb.isEmpty() ? imageUrl : entryThumb,
                        imageUrl, ""));
            }
            // With fewer than two slides collected, the first entry is parsed on its own instead
            // of building a one-slide carousel.
            if (itemList.size() <= 1 && entries.length() > 0) {
                final JSONObject first = entries.optJSONObject(0);
                if (first != null) return parseYtDlpFormats(first, platform);
            }
            final int selected = index >= 0 && index < itemList.size() ? index : 0;
            return new Strings(title, thumbnail, videoFormats, audioFormats, itemList, selected,
                    anyAudio, anyVideo, imageList, "");
        }
        // ينزل في قوائم التشغيل المتداخلة إلى أول عنصر (حتى 4 مستويات).
        int depth = 0;
        // Descends at most four levels, each time into the first entry that is a JSON object, and
        // parses the deepest object reached.
        while (entries != null && depth < 4) {
            JSONObject first = null;
            for (int i = 0; i < entries.length() && first == null; i++) {
                first = entries.optJSONObject(i);
            }
            if (first == null) break;
            entries = first.optJSONArray("entries");
            depth++;
            json = first;
        }
        return parseYtDlpFormats(json, platform);
    }

    // يقرأ صفحة المنشور في إنستغرام أو فيسبوك ويستخرج الفيديو المباشر أو الصور.
    public static Strings fetchPageMedia(final String url, final String platform, final File cookieFile,
            final int index) {
        // Only Instagram and Facebook pages are scraped; anything else returns null at once.
        if (!"instagram".equals(platform) && !"facebook".equals(platform)) return null;
        pageStatus.remove();
        final String cookies = CacheFiles.readCookieHeader(cookieFile);
        if ("instagram".equals(platform)) {
            // For Instagram, the embed page and media API are tried first, and the page is fetched
            // only when they give nothing.
            final Strings fromInstagram = fetchInstagramMedia(index, url, cookies);
            if (fromInstagram != null) return fromInstagram;
        }
        // Facebook links are resolved first; the Instagram URL is used as given.
        final String pageUrl = "facebook".equals(platform) ? resolveFacebookUrl(url, cookies) : url;
        try {
            URL current = new URL(pageUrl);
            for (int redirects = 0; ; ++redirects) {
                // Allows at most four redirects, five requests in all, and every hop must stay
                // HTTPS, carry no user info and remain on the platform's hosts.
                if (redirects > 4 || !"https".equalsIgnoreCase(current.getProtocol())
                        || current.getUserInfo() != null || !isPlatformHost(platform, current.getHost())) {
                    return null;
                }
                final HttpsURLConnection conn = (HttpsURLConnection) current.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(7000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                                + "(KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36");
                conn.setRequestProperty("Accept",
                        "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                conn.setRequestProperty("Accept-Language", "en-US,en;q=0.9");
                if ("facebook".equals(platform)) {
                    conn.setRequestProperty("Sec-Fetch-Dest", "document");
                    conn.setRequestProperty("Sec-Fetch-Mode", "navigate");
                    conn.setRequestProperty("Sec-Fetch-Site", "none");
                }
                if (!cookies.isEmpty()) conn.setRequestProperty("Cookie", cookies);
                try {
                    final int code = conn.getResponseCode();
                    if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                        final String location = conn.getHeaderField("Location");
                        if (location == null) return null;
                        // A redirect to a login page ends the attempt; only Facebook records
                        // "login" in pageStatus.
                        if (location.contains("/login")) {
                            if ("facebook".equals(platform)) pageStatus.set("login");
                            return null;
                        }
                        current = new URL(current, location);
                        continue;
                    }
                    if (code != 200) return null;
                    String body;
                    try (InputStream in = conn.getInputStream();
                         ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                        byte[] chunk = new byte[8192]; int read;
                        // Reading stops before the buffer would pass 2 MiB, so only the start of a
                        // larger page is searched.
                        while ((read = in.read(chunk)) != -1
                                && buffer.size() + read <= 2 * 1024 * 1024) {
                            buffer.write(chunk, 0, read);
                        }
                        body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                    }
                    String directUrl = "";
                    if ("facebook".equals(platform)) {
                        // من الجودة العالية إلى الأدنى.
                        final String[] patterns = {
                                "\"playable_url_quality_hd\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"browser_native_hd_url\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"hd_src\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"playable_url\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"browser_native_sd_url\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"sd_src\"\\s*:\\s*\"(https:[^\"]+)\"",
                                "\"progressive_url\"\\s*:\\s*\"(https:[^\"]+)\""};
                        // Patterns are tried in order and only the first match of each is checked;
                        // if that match fails isHttpsCdnUrl, the next pattern is tried.
                        for (final String pattern : patterns) {
                            final Matcher matcher = Pattern.compile(pattern).matcher(body);
                            if (matcher.find()) {
                                final String candidate = unescapeUrl(matcher.group(1));
                                if (isHttpsCdnUrl(candidate)) {
                                    directUrl = candidate;
                                    break;
                                }
                            }
                        }
                    }
                    // Images are gathered from JSON keys first, in insertion order, up to 25;
                    // Facebook adds its own image keys.
                    final LinkedHashSet<String> images = new LinkedHashSet<>();
                    addImageMatches(body, "\"display_url\"\\s*:\\s*\"(https:[^\"]+)\"", images);
                    addImageMatches(body,
                            "\"image_versions2\"\\s*:\\s*\\{\"candidates\"\\s*:\\s*\\[\\s*\\{[^}]*\"url\"\\s*:\\s*\"(https:[^\"]+)\"",
                            images);
                    if ("facebook".equals(platform)) {
                        addImageMatches(body,
                                "\"(?:full_view_image|image|previewImage)\"\\s*:\\s*\\{[^}]*\"uri\"\\s*:\\s*\"(https:[^\"]+)\"",
                                images);
                        addImageMatches(body, "\"first_frame_thumbnail\"\\s*:\\s*\"(https:[^\"]+)\"", images);
                    }
                    // Open Graph and Twitter meta images are a fallback, used only when no JSON
                    // image was found.
                    if (images.isEmpty()) {
                        addImageMatches(body,
                                "<meta[^>]+(?:property|name)=\"(?:og:image|twitter:image)\"[^>]+content=\"([^\"]+)\"",
                                images);
                        addImageMatches(body,
                                "<meta[^>]+content=\"([^\"]+)\"[^>]+(?:property|name)=\"(?:og:image|twitter:image)\"",
                                images);
                    }
                    final String title = cleanTitle(extractMetaContent(body, "og:title"), platform);
                    // A direct video wins; the first image found, if any, becomes its thumbnail.
                    if (!directUrl.isEmpty()) {
                        final String thumb = !images.isEmpty() ? images.iterator().next() : "";
                        return new Strings(title, thumb, Collections.emptyList(), Collections.emptyList(),
                                Collections.emptyList(), 0, true, true, Collections.emptyList(), directUrl);
                    }
                    // With no video and no images, Facebook pages are checked for age-gate markers
                    // before login-form markers, so an age wall reports "age_18".
                    if (images.isEmpty()) {
                        if ("facebook".equals(platform)) {
                            if (body.contains("CometAgeInappropriateLoggedOutErrorRoute")
                                    || body.contains("Log in to view this 18+ content")) {
                                pageStatus.set("age_18");
                            } else if (body.contains("id=\"login_form\"")
                                    || body.contains("com.bloks.www.caa.login")) {
                                pageStatus.set("login");
                            }
                        }
                        return null;
                    }
                    final List<String> imageList = new ArrayList<>(images);
                    final List<CarouselItem> itemList = new ArrayList<>();
                    // Carousel items are built only for two or more images; a single image stays a
                    // one-entry image list.
                    if (imageList.size() > 1) {
                        for (int i = 0; i < imageList.size(); i++) {
                            final String image = imageList.get(i);
                            itemList.add(new CarouselItem(i + 1, false, image, image, ""));
                        }
                    }
                    final int selected = index >= 0 && index < itemList.size() ? index : 0;
                    return new Strings(title, imageList.get(0), Collections.emptyList(), Collections.emptyList(),
                            itemList, selected, false, false, imageList, "");
                } finally {
                    conn.disconnect();
                }
            }
        } catch (final Exception ignored) {
        }
        return null;
    }

    // يجرّب صفحة التضمين أولاً ثم واجهة الوسائط برقم الوسائط (يتطلب كوكيز).
    public static Strings fetchInstagramMedia(final int index, final String url, final String cookies) {
        // Share links are resolved first, so a shortcode can be read from the final path.
        final String resolved = resolveInstagramShare(url, cookies);
        String shortcode = null;
        if (resolved != null) {
            final String path = Uri.parse(resolved).getPath();
            if (path != null) {
                // Takes the shortcode from /p/, /reel/, /reels/ or /tv/ paths, with or without a
                // leading username segment.
                final Matcher matcher = Pattern
                        .compile("^/(?:[a-zA-Z0-9_.-]+/)?(?:p|reels?|tv)/([a-zA-Z0-9_-]+)/?").matcher(path);
                if (matcher.find()) shortcode = matcher.group(1);
            }
        }
        if (shortcode != null) {
            Strings embedded = null;
            HttpsURLConnection conn = null;
            try {
                conn = (HttpsURLConnection) new URL(
                        "https://www.instagram.com/p/" + shortcode + "/embed/captioned/").openConnection();
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(12000);
                // The embed page is requested without cookies.
                conn.setRequestProperty("User-Agent", "curl/8.5.0");
                conn.setRequestProperty("Accept", "*/*");
                final int code = conn.getResponseCode();
                if (code != 200) {
                    Log.w("TrueDownloader", "igEmbed status=" + code + " sc=" + shortcode);
                } else {
                    String body;
                    try (InputStream in = conn.getInputStream();
                         ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                        byte[] chunk = new byte[8192]; int read;
                        // Embed pages are read up to 3 MiB, more than the other page readers
                        // allow.
                        while ((read = in.read(chunk)) != -1
                                && buffer.size() + read <= 3 * 1024 * 1024) {
                            buffer.write(chunk, 0, read);
                        }
                        body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                    }
                    embedded = parseInstagramEmbed(body, index);
                }
            } catch (final Exception e) {
                Log.w("TrueDownloader", "igEmbed err: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            } finally {
                if (conn != null) conn.disconnect();
            }
            // A parsed embed result is returned directly; otherwise the cookie-based API route is
            // tried.
            if (embedded != null) return embedded;
        }
        if (!cookies.isEmpty()) {
            String mediaId = null;
            if (resolved != null) {
                final Uri uri = Uri.parse(resolved);
                // A story_media_id query value of 6 to 25 digits is used first, then a numeric id
                // in a /stories/ path.
                mediaId = uri.getQueryParameter("story_media_id");
                if (mediaId == null || !mediaId.matches("[0-9]{6,25}")) {
                    mediaId = null;
                    final String path = uri.getPath();
                    if (path != null) {
                        final Matcher matcher = Pattern
                                .compile("^/stories/(?:highlights|[a-zA-Z0-9_.-]+)/([0-9]{6,25})/?").matcher(path);
                        if (matcher.find()) mediaId = matcher.group(1);
                    }
                }
            }
            if (mediaId == null && shortcode != null && !shortcode.isEmpty()) {
                // رمز المنشور بترميز base64 للروابط يُحوَّل إلى رقم الوسائط.
                final String code = shortcode.length() > 28
                        ? shortcode.substring(0, shortcode.length() - 28) : shortcode;
                BigInteger id = BigInteger.ZERO;
                final BigInteger base = BigInteger.valueOf(64L);
                boolean valid = true;
                for (int i = 0; i < code.length(); i++) {
                    // Each character's position in this 64-character alphabet is its digit value.
                    // Example: "B" gives 1 and "BA" gives 1 × 64 + 0 = 64. Any character outside
                    // the alphabet abandons the conversion.
                    final int digit = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
                            .indexOf(code.charAt(i));
                    if (digit < 0) {
                        valid = false;
                        break;
                    }
                    id = id.multiply(base).add(BigInteger.valueOf(digit));
                }
                if (valid) mediaId = id.toString();
            }
            if (mediaId != null) {
                final Strings fromApi = fetchInstagramApiMedia(index, mediaId, cookies);
                if (fromApi != null) return fromApi;
            }
        }
        return null;
    }

    // يحلل contextJSON من صفحة تضمين إنستغرام.
    private static Strings parseInstagramEmbed(final String html, final int index) throws JSONException {
        // A missing contextJSON is logged with the page length and whether gql_data appears, then
        // null is returned.
        final String context = extractContextJson(html);
        if (context == null) {
            Log.w("TrueDownloader",
                    "igEmbed no contextJSON len=" + html.length() + " hasGql=" + html.contains("gql_data"));
            return null;
        }
        // The raw escaped text is wrapped as a JSON string value, so the JSON parser removes one
        // level of escaping; the result is then parsed as JSON itself.
        final String decoded = new JSONObject("{\"v\":\"" + context + "\"}").getString("v");
        final JSONObject gql = new JSONObject(decoded).optJSONObject("gql_data");
        final JSONObject media = gql != null ? gql.optJSONObject("shortcode_media") : null;
        if (media == null) {
            Log.w("TrueDownloader", "igEmbed no shortcode_media");
            return null;
        }
        final JSONObject owner = media.optJSONObject("owner");
        final String username = owner != null ? owner.optString("username", "") : "";
        final JSONObject captionEdge = media.optJSONObject("edge_media_to_caption");
        final JSONArray captionEdges = captionEdge != null ? captionEdge.optJSONArray("edges") : null;
        String title = "";
        if (captionEdges != null && captionEdges.length() > 0) {
            final JSONObject edge = captionEdges.optJSONObject(0);
            final JSONObject node = edge != null ? edge.optJSONObject("node") : null;
            if (node != null) title = node.optString("text", "");
        }
        // Caption text becomes the title, else @username, else "".
        if (title.isEmpty() && !username.isEmpty()) title = "@" + username;
        if (title.length() > 250) title = title.substring(0, 250);

        final JSONObject sidecar = media.optJSONObject("edge_sidecar_to_children");
        final JSONArray children = sidecar != null ? sidecar.optJSONArray("edges") : null;
        if (children != null && children.length() > 0) {
            final List<CarouselItem> itemList = new ArrayList<>();
            final List<String> imageList = new ArrayList<>();
            boolean anyVideo = false;
            String firstVideo = "";
            // At most 25 children are read.
            for (int i = 0; i < Math.min(25, children.length()); i++) {
                final JSONObject edge = children.optJSONObject(i);
                final JSONObject node = edge != null ? edge.optJSONObject("node") : null;
                if (node == null) continue;
                final boolean isVideo = node.optBoolean("is_video", false);
                String image = unescapeUrl(node.optString("display_url", ""));
                String video = isVideo ? unescapeUrl(node.optString("video_url", "")) : "";
                // URLs failing validation become "". An image child with no valid image is
                // skipped, but a video child is kept even when its video URL was blanked.
                if (!isImageUrl(image)) image = "";
                if (!isHttpsCdnUrl(video)) video = "";
                if (!isVideo && image.isEmpty()) continue;
                if (!image.isEmpty() && !isVideo) imageList.add(image);
                if (isVideo) {
                    if (firstVideo.isEmpty()) firstVideo = video;
                    anyVideo = true;
                }
                itemList.add(new CarouselItem(i + 1, isVideo, image, image, video));
            }
            if (itemList.isEmpty()) return null;
            // The thumbnail is the first item's image, or else the first image in the list.
            String thumb = "";
            if (!itemList.get(0).thumbnailUrl.isEmpty()) {
                thumb = itemList.get(0).thumbnailUrl;
            } else if (!imageList.isEmpty()) {
                thumb = imageList.get(0);
            }
            // One surviving child collapses into a plain video or image result, as in
            // fetchInstagramApiMedia.
            if (itemList.size() == 1) {
                final CarouselItem only = itemList.get(0);
                if (only.isVideo) {
                    return new Strings(title, thumb, Collections.emptyList(), Collections.emptyList(),
                            Collections.emptyList(), 0, true, true, Collections.emptyList(), only.directUrl);
                }
                return new Strings(title, thumb, Collections.emptyList(), Collections.emptyList(),
                        Collections.emptyList(), 0, false, false, Collections.singletonList(only.fullUrl), "");
            }
            final int selected = index >= 0 && index < itemList.size() ? index : 0;
            return new Strings(title, thumb, Collections.emptyList(), Collections.emptyList(), itemList,
                    selected, anyVideo, anyVideo, imageList, "");
        }
        // Single post: a video needs a valid video URL or the result is null; an image post needs
        // a valid image.
        final boolean isVideo = media.optBoolean("is_video", false);
        String image = unescapeUrl(media.optString("display_url", ""));
        if (!isImageUrl(image)) image = "";
        if (isVideo) {
            String video = unescapeUrl(media.optString("video_url", ""));
            if (!isHttpsCdnUrl(video)) video = "";
            if (video.isEmpty()) return null;
            return new Strings(title, image, Collections.emptyList(), Collections.emptyList(),
                    Collections.emptyList(), 0, true, true, Collections.emptyList(), video);
        }
        if (image.isEmpty()) return null;
        return new Strings(title, image, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), 0, false, false, Collections.singletonList(image), "");
    }

    // يحل روابط المشاركة ومشغلات فيسبوك المختصرة إلى عنوان فيديو أساسي.
    public static String resolveFacebookUrl(final String input, final String cookies) {
        if (input == null || input.isEmpty()) return "";
        String packed = input;
        Uri uri;
        String hostText;
        try {
            uri = Uri.parse(packed);
            final String packedHost = uri.getHost();
            if (packedHost == null) return packed;
            hostText = packedHost.toLowerCase(Locale.ROOT);
            // A u value that is not https leaves the wrapper URL itself as the link being
            // resolved.
            if ("l.facebook.com".equals(hostText) || "lm.facebook.com".equals(hostText)) {
                final String packedTarget = uri.getQueryParameter("u");
                if (packedTarget != null && packedTarget.startsWith("https://")) {
                    try {
                        uri = Uri.parse(packedTarget);
                        final String targetHost = uri.getHost();
                        if (targetHost == null) return packedTarget;
                        hostText = targetHost.toLowerCase(Locale.ROOT);
                        packed = packedTarget;
                    } catch (final Exception ignored) {
                        return packedTarget;
                    }
                }
            }
        } catch (final Exception ignored) {
            return packed;
        }
        try {
            final String path = uri.getPath() == null
                    ? "" : uri.getPath();
            if (!("fb.watch".equals(hostText) || path.startsWith("/share/"))) {
                return stripTrackingParams(packed);
            }
            final String sharePath = path;
            String fetchUrl = packed;
            if (sharePath.startsWith("/share/")
                    && !"www.facebook.com".equals(hostText)
                    && ("m.facebook.com".equals(hostText)
                    || "mbasic.facebook.com".equals(hostText)
                    || "touch.facebook.com".equals(hostText)
                    || "web.facebook.com".equals(hostText)
                    || "facebook.com".equals(hostText))) {
                fetchUrl = uri.buildUpon().authority("www.facebook.com")
                        .build().toString();
            }
            URL current = new URL(fetchUrl);
            // Up to six requests; the loop also ends as soon as a hop is not HTTPS, carries user
            // info or leaves the Facebook hosts.
            for (int redirects = 0; redirects <= 5
                    && "https".equalsIgnoreCase(current.getProtocol())
                    && current.getUserInfo() == null
                    && isPlatformHost("facebook", current.getHost()); ++redirects) {
                final HttpsURLConnection conn = (HttpsURLConnection) current.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.setRequestProperty("User-Agent", "curl/8.5.0");
                if (!cookies.isEmpty()) conn.setRequestProperty("Cookie", cookies);
                final URL next;
                try {
                    final int code = conn.getResponseCode();
                    if (code != 301 && code != 302 && code != 303 && code != 307 && code != 308) {
                        final String resolved = current.toString();
                        // A 200 reply still on a /share/ path is read up to 256 KiB for its
                        // og:url.
                        if (code == 200 && (current.getPath() == null || current.getPath().startsWith("/share/"))) {
                            try (InputStream in = conn.getInputStream()) {
                                final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                byte[] chunk = new byte[8192]; int read;
                                while ((read = in.read(chunk)) != -1
                                        && buffer.size() + read <= 256 * 1024)
                                    buffer.write(chunk, 0, read);
                                final String ogUrl = extractMetaContent(
                                        new String(buffer.toByteArray(), StandardCharsets.UTF_8), "og:url");
                                // يُقبل og:url فقط إن كان رابط HTTPS لا يشير إلى صفحة مشاركة.
                                if (ogUrl.startsWith("https://") && !ogUrl.contains("/share/"))
                                    return stripTrackingParams(ogUrl);
                            }
                        }
                        // Any other non-redirect reply, error codes included, returns the current
                        // URL with tracking parameters stripped.
                        return stripTrackingParams(resolved);
                    }
                    final String location = conn.getHeaderField("Location");
                    if (location == null) break;
                    next = new URL(current, location);
                    final String nextPath = next.getPath() == null ? "" : next.getPath();
                    // A login redirect carrying an https next parameter on a Facebook host yields
                    // that target; otherwise resolution stops at the current URL.
                    if (nextPath.startsWith("/login")) {
                        final String embedded = Uri.parse(next.toString()).getQueryParameter("next");
                        if (embedded != null && embedded.startsWith("https://")) {
                            final URL target = new URL(embedded);
                            if (isPlatformHost("facebook", target.getHost()))
                                return stripTrackingParams(target.toString());
                        }
                        break;
                    }
                } finally {
                    conn.disconnect();
                }
                current = next;
            }
            // Returns the last URL reached, with tracking parameters stripped.
            return stripTrackingParams(current.toString());
        } catch (final Exception ignored) {
        }
        // On any exception the method returns the possibly unwrapped input.
        return packed;
    }

    /**
     * Only /share/ links and instagr.am links are resolved; others return unchanged. At most five
     * requests are made, each hop checked as in the other resolvers. The first non-redirect reply,
     * whatever its code, gives the current URL; a missing Location, a failed check or an error
     * returns the original url.
     */
    public static String resolveInstagramShare(final String url, final String cookies) {
        if (url == null) return "";
        if (!url.contains("/share/") && !url.contains("://instagr.am")) return url;
        try {
            URL current = new URL(url);
            for (int i = 0; i <= 4; ++i) {
                if (!"https".equalsIgnoreCase(current.getProtocol())
                        || current.getUserInfo() != null
                        || !isPlatformHost("instagram", current.getHost())) {
                    break;
                }
                final HttpsURLConnection conn = (HttpsURLConnection)
                        current.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.setRequestProperty("User-Agent", "curl/8.5.0");
                if (!cookies.isEmpty()) conn.setRequestProperty("Cookie", cookies);
                try {
                    final int code = conn.getResponseCode();
                    if (code == 301 || code == 302 || code == 303
                            || code == 307 || code == 308) {
                        final String location = conn.getHeaderField("Location");
                        if (location == null) return url;
                        current = new URL(current, location);
                        continue;
                    }
                    return current.toString();
                } finally {
                    conn.disconnect();
                }
            }
        } catch (final Exception ignored) {
        }
        return url;
    }

    /**
     * Reads the cookie header once and hands it to the platform's resolver; other types return the
     * URL unchanged, and null or empty gives "".
     */
    public static String resolveShareUrl(final String url, final String type, final File cookieFile) {
        if (url == null || url.isEmpty()) return "";
        final String cookies = CacheFiles.readCookieHeader(cookieFile);
        if ("instagram".equals(type)) return resolveInstagramShare(url, cookies);
        else if ("facebook".equals(type)) return resolveFacebookUrl(url, cookies);
        return url;
    }

}
