// Stand-in for a part of the bundled androidx emoji2 library: the metadata loader callback that shuts its executor down when done.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback {
    public final CacheFiles result;
    public final ThreadPoolExecutor executor;

    public LoadCallback(CacheFiles result, ThreadPoolExecutor executor) {
        this.result = result;
        this.executor = executor;
    }

    public void onLoaded(Object metadata) {
        executor.shutdown();
    }

    public void onFailed(Throwable t) {
        try {
            result.fail(t);
        } finally {
            executor.shutdown();
        }
    }
}
