/*
 * Wraps a Runnable as a CancellableTask, recording any throwable it throws before letting it
 * propagate.
 */
package unnamed;

public final class TaskWrapper extends CancellableTask implements Runnable
{
    public final Runnable task;

    public TaskWrapper (Runnable task)
    {
        if (task == null)
        {
            // Null tasks are rejected at construction.
            throw new NullPointerException ();
        }

        this.task = task;
    }

    @Override
    public final String describe ()
    {
        return "task=[" + task + "]";
    }

    @Override
    public final void run ()
    {
        try
        {
            task.run ();
        }
        
        catch (Throwable throwable)
        {
            setException (throwable);

            // Rethrown after recording so callers still see the failure.
            throw throwable;
        }
    }
}
