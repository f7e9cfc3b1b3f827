package unnamed;

/** Stand-in for the yt-dlp runner library's update channels: the stable one is the default. */
public final class UpdateChannels {
    public static final UpdateChannel defaultChannel = new UpdateChannel("https://api.github.com/repos/yt-dlp/yt-dlp/releases/latest");
}
