package unnamed;

/** Download progress: a percent (-1 when unknown) and a message, null for the default text. */
public interface ProgressListener {
    void onProgress(int percent, String message);

    default void accept(int percent) {
        onProgress(percent, null);
    }
}
