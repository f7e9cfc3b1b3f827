// Stand-in for a part of the bundled collections library: the entry iterator of the array-backed map.
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntryIterator implements Iterator {
    public final ValueTable table;
    public int index = -1;

    public EntryIterator(ValueTable table) {
        this.table = table;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < table.getSize();
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        index++;
        return new AbstractMap.SimpleEntry(table.getEntry(index, 0), table.getEntry(index, 1));
    }

    @Override
    public void remove() {
        if (index < 0) throw new IllegalStateException();
        table.removeAt(index--);
    }
}
