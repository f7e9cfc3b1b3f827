// Stand-in for a part of the bundled collections library: the immutable list (array-backed, with sub-list views).
package unnamed;

import java.util.AbstractList;

public abstract class ArrayFactory extends AbstractList {
    /** The array behind this list, or null when it has none. */
    public Object[] backingArray() {
        return null;
    }

    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayFactory subList(int fromIndex, int toIndex) {
        Guards.checkPositionIndexes(fromIndex, toIndex, size());
        return new SubList(this, fromIndex, toIndex - fromIndex);
    }

    /** A list of the first size items of the array; the array is shared, not copied. */
    public static ArrayFactory toList(int size, Object[] items) {
        return new ArrayFactory() {
            @Override
            public Object[] backingArray() {
                return items;
            }

            @Override
            public int arrayStart() {
                return 0;
            }

            @Override
            public int arrayEnd() {
                return size;
            }

            @Override
            public Object get(int index) {
                Guards.checkIndex(index, size);
                return items[index];
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
