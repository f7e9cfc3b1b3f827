/*
 * Abstract subtype of AbstractOperation that declares no members of its own.
 */
package unnamed;

public abstract class BaseOperation extends AbstractOperation
{
}
