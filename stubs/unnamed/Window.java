// Stand-in for a part of the bundled media library (androidx.media3): Timeline.Window.
package unnamed;

public final class Window {
    public MediaItem mediaItem;
    public boolean isSeekable;
    public boolean isDynamic;
    public Object liveConfiguration;
    public long defaultPositionUs;
    public long durationUs;
    public boolean isPlaceholder;

    /**
     * Leaves isPlaceholder as it was, unlike media3's set, which clears it to false.
     */
    public Window set(MediaItem mediaItem, boolean isSeekable, boolean isDynamic, Object liveConfiguration, long defaultPositionUs, long durationUs) {
        this.mediaItem = mediaItem;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        return this;
    }
}
