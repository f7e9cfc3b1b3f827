/*
 * Abstract subclass of BaseCollection that adds no members of its own.
 */
package unnamed;

public abstract class AbstractTask extends BaseCollection {
}
