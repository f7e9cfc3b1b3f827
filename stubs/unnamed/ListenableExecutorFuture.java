// Stand-in for a part of the bundled concurrency library: the listenable future interface.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableExecutorFuture extends Future {
    void addListener(CompletionCallback listener, Executor executor);
}
