package unnamed;

public class CacheFiles {
    // Library-fragment role (issue 16/17): the emoji font loader's result callback (DispatchRunnable kind 0).
    public Throwable failure;

    public void fail(Throwable t) {
        failure = t;
    }
}
