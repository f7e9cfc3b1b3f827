/*
 * One iterator serving three views of a map of value collections, chosen by kind. Kind 0 walks
 * backing map entries and returns each wrapped by AsMap. Kind 1 returns keys from an entry
 * iterator. Kind 2 walks one value collection and, before every step, checks that the owner still
 * holds the same collection object. For kinds 0 and 1, expectedCollection keeps what next returned
 * and is cleared by remove, so each remove needs a next before it. Removals keep the owners' total
 * size counts in step.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ObservedIterator implements Iterator {
    // 0: map entries, 1: map keys, 2: values of a wrapped collection
    public final byte kind;
    public final Object owner;
    public final Iterator delegate;
    /**
     * Kind 0 keeps the last entry's value collection, kind 1 the last entry, kind 2 the collection
     * iteration started on.
     */
    public Object expectedCollection;

    public ObservedIterator(AsMap owner) {
        kind = 0;
        this.owner = owner;
        delegate = owner.backingMap.entrySet().iterator();
    }

    public ObservedIterator(ListOwner owner, Iterator delegate) {
        kind = 1;
        this.delegate = delegate;
        this.owner = owner;
    }

    public ObservedIterator(MapValueList owner) {
        kind = 2;
        this.owner = owner;
        Collection wrapped = owner.collection;
        expectedCollection = wrapped;
        // Lists are walked with a ListIterator.
        delegate = wrapped instanceof List ? ((List) wrapped).listIterator() : wrapped.iterator();
    }

    public ObservedIterator(MapValueList owner, ListIterator delegate) {
        kind = 2;
        this.owner = owner;
        expectedCollection = owner.collection;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            case 1:
                return delegate.hasNext();
            default:
                // Kind 2 checks for replacement on hasNext too, not only on next.
                checkForComodification();
                return delegate.hasNext();
        }
    }

    public final void checkForComodification() {
        MapValueList owner = (MapValueList) this.owner;
        // The owner refreshes its collection from the map first; if that yields a different
        // object, the iteration is stale.
        owner.refreshFromMap();
        if (owner.collection != expectedCollection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        Iterator<Object> delegate = this.delegate;
        switch (kind) {
            case 0:
                Object nextValue = delegate.next();
                Map.Entry entry = (Map.Entry) nextValue;
                // Kept so remove can clear the collection and subtract its size.
                expectedCollection = (Collection) entry.getValue();
                return ((AsMap) owner).wrapEntry(entry);

            case 1:
                Object nextEntry = delegate.next();
                // The entry itself is kept, and only its key is returned.
                return ((Map.Entry) (this.expectedCollection = nextEntry)).getKey();

            default:
                checkForComodification();
                return delegate.next();
        }
    }

    @Override
    public final void remove() {
        Object current = this.expectedCollection;
        byte kind = this.kind;
        Iterator<Object> delegate = this.delegate;
        switch (kind) {
            case 0:
                Guards.checkState("no calls to next() since the last call to remove()", current != null);
                delegate.remove();
                ((AsMap) owner).multimap.totalSize -= ((Collection) current).size();
                ((Collection) current).clear();
                expectedCollection = null;
                return;

            case 1:
                Guards.checkState("no calls to next() since the last call to remove()", current != null);
                // The value collection is taken from the entry before the map entry is removed.
                Collection values = (Collection) ((Map.Entry) current).getValue();
                delegate.remove();
                ((ListOwner) this.owner).sizeTracker.totalSize -= values.size();
                values.clear();
                expectedCollection = null;
                return;

            default:
                delegate.remove();
                MapValueList valueList = (MapValueList) owner;
                // One value is gone, so the total drops by one; the owner may then drop its now
                // empty collection from the map.
                valueList.owner.totalSize--;
                valueList.removeFromMapIfEmpty();
                return;
        }
    }
}
