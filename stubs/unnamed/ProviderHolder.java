// Stand-in for a part of the bundled androidx emoji2 library: FontRequestMetadataLoader.
package unnamed;

import java.util.concurrent.Executor;

public class ProviderHolder {
    public final Object lock = new Object();
    public Executor executor;

    /** Loads the emoji metadata on the executor and reports it to the callback. */
    public void load(LoadCallback callback) {
        Executor run;
        synchronized (lock) {
            run = executor;
        }
        run.execute(() -> callback.onLoaded(this));
    }
}
