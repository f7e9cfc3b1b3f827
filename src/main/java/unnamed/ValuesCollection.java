/*
 * Presents the values of a ValueTable as a live Collection: lookups, iteration, removals and clear
 * all act on the backing table, while add and addAll always throw UnsupportedOperationException.
 * Every value access passes the selector 1 to the table, to getEntry, IndexIterator and toArray
 * alike.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection implements Collection {
    public final ValueTable table;

    public ValuesCollection(ValueTable table) {
        this.table = table;
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Empties the whole backing table, keys included, not just a view of its values.
        table.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return table.indexOfValue(o) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator i = collection.iterator();
        while (i.hasNext()) {
            // An empty argument collection leaves the loop at once and yields true.
            if (!contains(i.next()))
                return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return table.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexIterator(table, 1);
    }

    @Override
    public final boolean remove(Object o) {
        ValueTable table = this.table;
        int idx = table.indexOfValue(o);
        if (idx >= 0) {
            table.removeAt(idx);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ValueTable table = this.table;
        boolean changed = false;
        int count = table.size();
        for (int idx = 0; idx < count; idx++) {
            if (collection.contains(table.getEntry(idx, 1))) {
                // Stepping idx and count back rechecks the same index after removeAt, which relies
                // on later entries shifting down; with values a, b, c and a removed, idx returns
                // to 0 with count 2 and b is tested next.
                table.removeAt(idx);
                idx--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ValueTable table = this.table;
        boolean changed = false;
        int count = table.size();
        for (int idx = 0; idx < count; idx++) {
            // The same compaction as removeAll with the test inverted, so only values found in the
            // argument survive.
            if (!collection.contains(table.getEntry(idx, 1))) {
                table.removeAt(idx);
                idx--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return table.size();
    }

    @Override
    public final Object[] toArray() {
        ValueTable table = this.table;
        int size = table.size();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++)
            result[i] = table.getEntry(i, 1);
        return result;
    }

    @Override
    public final Object[] toArray(Object[] dest) {
        return table.toArray(1, dest);
    }
}
