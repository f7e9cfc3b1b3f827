// Stand-in for a part of the bundled collections library: the array-based immutable-list builder base.
package unnamed;

import java.util.Arrays;

public abstract class Capacities extends CollectionBuilder {
    public Object[] elements;
    public int size;
    /** Set once the array has been handed to a built list; the next append copies it first. */
    public boolean shared;

    public Capacities(int capacity) {
        this.elements = new Object[capacity];
    }

    @Override
    public abstract Capacities add(Object element);

    public void append(Object element) {
        if (elements.length <= size) {
            elements = Arrays.copyOf(elements, Math.max(size + 1, elements.length * 2));
            shared = false;
        } else if (shared) {
            elements = elements.clone();
            shared = false;
        }
        elements[size++] = element;
    }
}
