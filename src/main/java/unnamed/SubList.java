/*
 * Presents a range of a parent ArrayFactory as its own list, sharing the parent's backing array
 * and shifting indices by offset. Start and end come from the parent's arrayStart, so they stay
 * absolute within the shared array.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubList extends ArrayFactory {
    public final ArrayFactory parent;
    public final transient int offset;
    public final transient int length;

    public SubList(ArrayFactory parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.parent.backingArray();
    }

    @Override
    public final int arrayEnd() {
        return this.parent.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int arrayStart() {
        return this.parent.arrayStart() + this.offset;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length before shifting. With offset 2 and length 3, get(1)
        // reads parent index 3, while get(3) fails the check.
        Guards.checkIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final ArrayFactory subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view, then a new sub-list is taken from the parent with
        // shifted bounds, so views never nest. With offset 4, subList(1, 2) asks the parent for 5
        // to 6.
        Guards.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        return this.parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
