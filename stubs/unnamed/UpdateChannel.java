package unnamed;

/**
 * Stand-in for the yt-dlp runner library's update channel (youtubedl-android's UpdateChannel): the
 * release API address the updater asks.
 */
public final class UpdateChannel {
    public final String apiUrl;

    public UpdateChannel(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
