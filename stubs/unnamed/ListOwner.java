// Stand-in for a part of the bundled collections library: the key set of the map-backed multimap.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class ListOwner extends AbstractSet {
    public final MapBasedMultimap sizeTracker;
    public final Map map;

    public ListOwner(MapBasedMultimap sizeTracker, Map map) {
        this.sizeTracker = sizeTracker;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new ObservedIterator(this, map.entrySet().iterator());
    }

    @Override
    public int size() {
        return map.size();
    }
}
