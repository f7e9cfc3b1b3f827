/*
 * Presents the keys of a MapBackedMultimap's navigable map as a NavigableSet. Each lookup method
 * calls the matching key method of the backing map. Each range or reversed view wraps the matching
 * map view in a new instance with the same owner, so all views read one map. pollFirst and
 * pollLast remove through an iterator, so removal goes through that iterator's remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableKeySetView extends SortedKeySet implements NavigableSet {
    public final MapBackedMultimap owner;

    public NavigableKeySetView(MapBackedMultimap multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.owner = multimap;
    }

    @Override
    public final NavigableMap backingMap() {
        // The constructor hands a NavigableMap to the superclass, which is what makes this cast
        // hold.
        return (NavigableMap) this.map;
    }

    @Override
    public final Object ceiling(Object obj) {
        return backingMap().ceilingKey(obj);
    }

    @Override
    public final Iterator descendingIterator() {
        // Iterates a reversed view, which is how pollLast reaches the largest key.
        return ((ListOwner) descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        return new NavigableKeySetView(this.owner, backingMap().descendingMap());
    }

    @Override
    public final Object floor(Object obj) {
        return backingMap().floorKey(obj);
    }

    @Override
    public final NavigableSet headSet(Object obj, boolean inclusive) {
        return new NavigableKeySetView(this.owner, backingMap().headMap(obj, inclusive));
    }

    @Override
    public final SortedSet headSet(Object obj) {
        // The one-argument form excludes the bound; with keys 1, 2 and 3, headSet(2) holds only 1.
        return headSet(obj, false);
    }

    @Override
    public final Object higher(Object obj) {
        return backingMap().higherKey(obj);
    }

    @Override
    public final Object lower(Object obj) {
        return backingMap().lowerKey(obj);
    }

    @Override
    public final Object pollFirst() {
        // On an empty set null is returned instead of an exception; otherwise the smallest key is
        // read and removed through the same iterator.
        ObservedIterator observedIterator = (ObservedIterator) iterator();
        if (!observedIterator.hasNext()) {
            return null;
        }
        Object next = observedIterator.next();
        observedIterator.remove();
        return next;
    }

    @Override
    public final Object pollLast() {
        Iterator descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        return new NavigableKeySetView(this.owner, backingMap().subMap(fromElement, fromInclusive, toElement, toInclusive));
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // Includes the lower bound and excludes the upper one, so subSet(1, 3) over 1, 2 and 3
        // holds 1 and 2.
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final NavigableSet tailSet(Object obj, boolean inclusive) {
        return new NavigableKeySetView(this.owner, backingMap().tailMap(obj, inclusive));
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        // Includes the bound, so tailSet(2) over 1, 2 and 3 holds 2 and 3.
        return tailSet(obj, true);
    }
}
