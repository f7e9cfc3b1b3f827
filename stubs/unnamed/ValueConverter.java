// Stand-in for a part of the bundled JSON data-binding library: the annotated accessor (reads a value from an object).
package unnamed;

public abstract class ValueConverter extends ValueConverterHolder {
    public ElementKey valueType;

    public abstract Object getValue(Object owner);
}
