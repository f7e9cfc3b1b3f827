/*
 * Abstract base type that adds nothing to BaseComponent; subclasses supply all behaviour.
 */
package unnamed;

public abstract class AbstractMediaTask extends BaseComponent {}
