package unnamed;

import android.content.Context;

/**
 * Stand-in for the yt-dlp runner library (youtubedl-android's YoutubeDL): init, execute with a
 * progress callback, and run for the engine's output.
 */
public final class ProcessRunner {
    public static final ProcessRunner instance = new ProcessRunner();
    public static boolean initialized;

    public final void init(Context context) throws ProcessingException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    public static Result execute(DownloadRequest request, String processId, DownloadCallback callback) throws ProcessingException, InterruptedException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    public static Result run(DownloadRequest request, String processId, DownloadCallback callback) throws ProcessingException, InterruptedException {
        throw new UnsupportedOperationException("TODO(#4)");
    }

    /** What a finished run printed. */
    public static final class Result {
        public final String output;

        public Result(String output) {
            this.output = output;
        }
    }
}
