// Stand-in for a part of the bundled media library (androidx.media3): VideoFrameProcessingTaskExecutor.Task.
package unnamed;

public interface ThrowingRunnable {
    void run() throws EncodeException, EglException;
}
