package unnamed;

/** Stand-in for the yt-dlp runner library's update channel (youtubedl-android's UpdateChannel). */
public final class UpdateChannel {
}
