// Stand-in for a part of the bundled collections library: the sorted key set of the multimap.
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends ListOwner implements SortedSet {
    public SortedKeySet(MapBasedMultimap owner, SortedMap map) {
        super(owner, map);
    }

    public SortedMap backingMap() {
        return (SortedMap) map;
    }

    @Override
    public Comparator comparator() {
        return backingMap().comparator();
    }

    @Override
    public Object first() {
        return backingMap().firstKey();
    }

    @Override
    public Object last() {
        return backingMap().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new SortedKeySet(sizeTracker, backingMap().headMap(toElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySet(sizeTracker, backingMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySet(sizeTracker, backingMap().tailMap(fromElement));
    }
}
