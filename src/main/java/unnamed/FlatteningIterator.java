/*
 * Walks every element of every collection value in the owner's map, entry by entry, as one flat
 * sequence. The inner iterator starts as EmptyIterator, so the first call to next loads the first
 * entry. Removal goes through both levels and keeps the owner's totalSize in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlatteningIterator implements Iterator {
    public final SizeTracker owner;

    public final Iterator outerIterator;
    public Object currentKey;
    public Collection<Object> currentCollection;
    public Iterator<Object> innerIterator;

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        Collection collection;
        // The iterator moves to the next map entry only once the current collection is used up.
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            collection = (Collection) entry.getValue();
            this.currentCollection = collection;
            this.innerIterator = collection.iterator();
        }

        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // When removal takes the last element of a collection, the whole map entry is removed too,
        // so emptied collections do not stay in the map.
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }

        SizeTracker tracker = this.owner;
        // Each removal lowers the owner's element count by exactly one.
        tracker.totalSize = tracker.totalSize - 1;
    }

    public FlatteningIterator(SizeTracker owner) {
        this.owner = owner;
        this.outerIterator = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentCollection = null;
        this.innerIterator = EmptyIterator.INSTANCE;
    }
}
