package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Extends the raw Future, so get() returns Object and callers must cast the result.
 */
public interface ay extends Future {
    void c(ap listener, Executor executor);
}
