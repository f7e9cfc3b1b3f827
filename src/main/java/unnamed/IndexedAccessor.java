/*
 * Abstract ElementBase that builds ElementSlot objects by index. Subclasses supply the size, the
 * per-index key, the raw value, the element type and the wrapping and instantiation logic. The
 * optional elements array provides a Callback for each index.
 */
package unnamed;

public abstract class IndexedAccessor extends ElementBase {
    public final Callback[] elements;

    public IndexedAccessor(MethodKey base, Callback collection, Callback[] elements) {
        super(base, collection);
        this.elements = elements;
    }

    public final ElementSlot createSlot(int index) {
        ResolvedType id = this.getKey(index);
        // A null array or an out-of-range index gives a null Callback instead of an exception.
        // With three elements, index 3 or -1 yields null.
        Callback ser = this.elements == null || index < 0 || index >= this.elements.length ? null : this.elements[index];
        return new ElementSlot(this, id, methodKey, ser, index);
    }

    public abstract int size();

    public abstract ResolvedType getKey(int index);

    public abstract Object getRawValue();

    public abstract Class getElementType();

    public abstract Object wrapValue(Object value);

    public abstract Object newInstance(Object[] values);
}
