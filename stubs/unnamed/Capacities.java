// Stand-in for a part of a bundled library (Guava): ImmutableCollection.ArrayBasedBuilder.
package unnamed;

import java.util.Arrays;

public abstract class Capacities extends CollectionBuilder {
    public Object[] elements;
    public int size;
    /** Set once the array is handed to a built list, so the next append copies it. */
    public boolean shared;

    public Capacities(int capacity) {
        elements = new Object[capacity];
    }

    @Override
    public abstract Capacities add(Object element);

    public void append(Object element) {
        if (elements.length == size || shared) {
            elements = Arrays.copyOf(elements, CapacityMath.grow(elements.length, size + 1));
            shared = false;
        }
        elements[size++] = element;
    }
}
