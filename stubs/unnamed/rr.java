// Stand-in for a part of a bundled library (Guava): ImmutableList over an array prefix.
package unnamed;

import java.util.AbstractList;

public class rr extends AbstractList<Object> {
    private final Object[] elements;
    private final int length;

    public rr(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    public static rr i(int length, Object[] elements) {
        return new rr(elements, length);
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + length);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return length;
    }
}
