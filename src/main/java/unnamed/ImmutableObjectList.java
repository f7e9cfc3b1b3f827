/*
 * Exposes an Object array by index through IndexedAccess, passing the array length and 0 to the
 * superclass. EMPTY wraps a zero-length array.
 */
package unnamed;

/**
 * {@link IndexedAccess} backed by an array of {@code Object}s.
 */
public final class ImmutableObjectList extends IndexedAccess {
    public static final ImmutableObjectList EMPTY;

    public final Object[] values;

    @Override
    public final Object get(int index) {
        // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
        return this.values[index];
    }

    public ImmutableObjectList(Object[] values) {
        super(values.length, 0);
        this.values = values;
    }

    static {
        ImmutableObjectList empty = new ImmutableObjectList(new Object[0]);
        EMPTY = empty;
    }
}
