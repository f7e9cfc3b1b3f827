// Stand-in for a part of the bundled JSON data-binding library: the value instantiator.
package unnamed;

public abstract class ValueInstantiator {
    public abstract Object createUsingDefault(ReadContext context);
}
