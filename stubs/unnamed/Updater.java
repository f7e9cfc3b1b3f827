// Stand-in for a part of the bundled media library (androidx.media3): the list update task (its callback and request).
package unnamed;

public class Updater {
    public Callback callback;
    public DownloadRequest request;
}
