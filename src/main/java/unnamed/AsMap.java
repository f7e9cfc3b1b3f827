/*
 * Presents a multimap's key-to-list storage as a Map whose values are list wrappers carrying the
 * owning multimap and key. Size, equality, hash code and string form come straight from the
 * backing map, while get and the entry views wrap each stored List. The entry set and values view
 * are built on first request and cached in fields; the key set is cached on the multimap itself,
 * so repeated calls share one instance.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class AsMap extends AbstractMap {

    /**
     * Owner whose totalSize is lowered by remove and whose map is compared against backingMap in
     * clear.
     */
    public final SizeTracker multimap;
    /**
     * Maps each key to its stored List of values; may be the multimap's whole map or another map
     * passed in.
     */
    public final transient Map backingMap;

    public transient AsMapEntries entrySet;

    public AsMap(SizeTracker multimap, Map submap) {
        this.multimap = multimap;
        this.backingMap = submap;
    }

    /**
     * Keeps the RandomAccess marker: an ArrayList value gets the random-access wrapper, a
     * LinkedList the plain one.
     */
    public final KeyValueEntry wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        List collection = (List) entry.getValue();
        return new KeyValueEntry(
                key,
                (collection instanceof RandomAccess)
                        ? new RandomAccessMapValueList(this.multimap, key, collection, null)
                        : new MapValueList(this.multimap, key, collection, null));
    }

    @Override
    public final void clear() {
        // When this view covers the multimap's whole map, one clearAll call empties everything;
        // otherwise entries are removed one at a time through an iterator over this view.
        if (this.backingMap == this.multimap.map) {
            this.multimap.clearAll();
            return;
        }
        ObservedIterator entryIterator = new ObservedIterator(this);
        while (entryIterator.hasNext()) {
            entryIterator.next();
            entryIterator.remove();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = this.backingMap;
        Objects.requireNonNull(map);
        // A backing map that rejects the key type or null keys throws here; such keys are reported
        // absent instead of failing the caller.
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override public final Set entrySet() {
        AsMapEntries result = this.entrySet;
        if (result != null) {
            return result;
        }
        AsMapEntries entrySetView = new AsMapEntries(this);
        this.entrySet = entrySetView;
        return entrySetView;
    }

    @Override
    public final boolean equals(Object object) {
        return this == object || this.backingMap.equals(object);
    }

    @Override
    public final Object get(Object obj) {
        Map map = this.backingMap;
        Objects.requireNonNull(map);
        Object value = null;
        try {
            value = map.get(obj);
        } catch (ClassCastException | NullPointerException e) {
            // Keys the backing map rejects count as absent.
        }
        Collection vCollection = (Collection) value;
        if (vCollection == null) {
            return null;
        }
        List list = (List) vCollection;
        // The stored list is returned wrapped with the multimap and key, not as the raw list; an
        // absent key yields null.
        return (list instanceof RandomAccess)
                ? new RandomAccessMapValueList(this.multimap, obj, list, null)
                : new MapValueList(this.multimap, obj, list, null);
    }

    @Override
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override
    public Set keySet() {
        // The key set is built once by createKeySet and stored on the multimap.
        MultimapBase base = this.multimap;
        Set simpleKeySet = base.keySet;
        if (simpleKeySet == null) {
            simpleKeySet = base.createKeySet();
            base.keySet = simpleKeySet;
        }
        return simpleKeySet;
    }

    @Override
    public final Object remove(Object obj) {
        // Returns a detached copy of the removed values and empties the stored list; for a key
        // holding 3 values with totalSize 10, the caller gets a new 3-element collection and
        // totalSize drops to 7.
        Collection collection = (Collection) this.backingMap.remove(obj);
        if (collection == null) {
            return null;
        }
        Collection newCollection = this.multimap.createCollection();
        newCollection.addAll(collection);
        int size = collection.size();
        SizeTracker sizeTracker = this.multimap;
        sizeTracker.totalSize -= size;
        // Clearing the original list means any other holder of this list instance sees it empty.
        collection.clear();
        return newCollection;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final String toString() {
        return this.backingMap.toString();
    }

    public transient MapView valuesView;

    @Override
    public final Collection values() {
        MapView collectionView = valuesView;
        if (collectionView != null) {
            return collectionView;
        }
        MapView mapView = new MapView(this);
        valuesView = mapView;
        return mapView;
    }
}
