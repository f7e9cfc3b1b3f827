package unnamed;

/**
 * Progress sink chosen by mode. Mode 11 only marks the ShareOverlayActivity that DownloadService
 * reports to (ShareUiUpdateTask reads it back from target). Mode 7 wraps the ProgressListener of
 * a yt-dlp run, and ProcessRunner calls onProgress for each line the engine prints.
 */
public final class DownloadCallback {
    public final byte mode;
    public final Object target;

    public DownloadCallback(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    /** progress is -1 until the engine prints its first percentage. */
    public final void onProgress(float progress, long etaSeconds, String line) {
        if (mode == 7) {
            // The default text with the whole percent, e.g. 42.7 shows 42%; -1 stays unknown.
            ((ProgressListener) target).onProgress((int) progress, null);
        }
    }
}
