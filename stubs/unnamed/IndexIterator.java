// Stand-in for a part of the bundled collections library: the key/value column iterator of the array-backed map.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexIterator implements Iterator {
    public final ValueTable table;
    public final int column;
    public int index = -1;

    public IndexIterator(ValueTable table, int column) {
        this.table = table;
        this.column = column;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < table.getSize();
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return table.getEntry(++index, column);
    }

    @Override
    public void remove() {
        if (index < 0) throw new IllegalStateException();
        table.removeAt(index--);
    }
}
