// Stand-in for a part of the bundled collections library: the index-based iterator base (size and start position; get(index) supplies elements).
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IndexedAccess implements Iterator {
    public final int size;
    public int position;

    public IndexedAccess(int size, int position) {
        this.size = size;
        this.position = position;
    }

    public abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return get(position++);
    }
}
