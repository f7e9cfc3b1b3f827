package unnamed;

/** A running video processing job that can be cancelled. */
public interface ProgressHandle {
    void cancel();
}
