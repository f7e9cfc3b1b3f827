/*
 * Abstract base whose constructor passes null to ContextBase.
 */
package unnamed;

public abstract class NullContextBase extends  ContextBase
{
    protected NullContextBase()
    {
        super(null);
    }
}
