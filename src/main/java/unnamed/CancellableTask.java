/*
 * Reports cancellation exactly when the shared state field holds a ThrowableSnapshot.
 */
package unnamed;

public abstract class CancellableTask extends QueueHolder implements BindingSource
{
    @Override
    public final boolean isCancelled()
    {
        return this.state instanceof ThrowableSnapshot;
    }
}
