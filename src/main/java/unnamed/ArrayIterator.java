/*
 * Walks an array front to back, acting as both its own iterator and iterable, so a second loop
 * over it continues from the shared index instead of starting again.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, Iterable<T> {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public Iterator<T> iterator() {
        return this;
    }

    @Override
    public T next() {
        // At the end the index stays put and every further call throws.
        if (this.index >= this.array.length) {
            throw new NoSuchElementException();
        } else {
            int current = this.index;
            this.index = current + 1;
            return this.array[current];
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
