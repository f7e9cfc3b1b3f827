/*
 * Pairs a stackless flag with a cause. The two shared instances, NORMAL and STACKLESS, have no
 * cause, and both are null if QueueHolder.disabled is set when the class loads.
 */
package unnamed;

public final class ThrowableSnapshot
{
    public final boolean stackless;
    public final RuntimeException cause;

    public ThrowableSnapshot (boolean stackless, RuntimeException cause)
    {
        this.stackless = stackless;
        this.cause = cause;
    }

    public static ThrowableSnapshot NORMAL = (QueueHolder.disabled ? null : new ThrowableSnapshot (false, null));

    public static ThrowableSnapshot STACKLESS = (QueueHolder.disabled ? null : new ThrowableSnapshot (true, null));
}
