/*
 * Exposes the values of a backing map as a Collection, and chooses how to handle each call from
 * the type byte. Type 0 wraps a MultiValueMap whose per-key collections are flattened. Type 1
 * wraps a HybridMap. Any other value wraps an AbstractMap, and the AbstractMap constructor sets 2.
 * Clearing or removing through the view changes the backing object. For type 2, remove, removeAll
 * and retainAll first try the AbstractCollection versions, which go through Iterator.remove. If
 * that throws UnsupportedOperationException, they fall back to removing keys from the map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Collection view of the values held by a backing map; {@code type} tells which
 * kind of map is wrapped.
 */
public final class MapView extends AbstractCollection {

    public final Object object;
    public final byte type;

    public MapView (final AbstractMap map) {
        super ();
        this.type = 2;
        this.object = map;
    }

    public MapView (final Serializable source, final byte type) {
        super ();
        this.type = type;
        this.object = source;
    }

    @Override
    public Iterator iterator () {
        switch (this.type) {
            case 0:
                return new FlatteningIterator ((MultiValueMap) this.object);
            case 1: {
                final HybridMap hybrid = (HybridMap) this.object;
                final Map m = hybrid.backingMapOrNull ();
                // A HybridMap without a backing map is walked by HybridMapIterator; otherwise that
                // map's values iterator is used directly.
                return m == null ? new HybridMapIterator (hybrid, (byte) 2) : m.values ().iterator ();
            }
            default: {
                final Iterator it = ((AbstractMap) this.object).entrySet ().iterator ();
                return new MapValueIterator (it) {};
            }
        }
    }

    @Override
    public int size () {
        switch (this.type) {
            case 0:
                // Type 0 reports totalSize, the number of values across all per-key collections,
                // not the number of keys.
                return ((MultiValueMap) this.object).totalSize;
            case 1:
                return ((HybridMap) this.object).size ();
            default:
                return ((AbstractMap) this.object).size ();
        }
    }

    @Override
    @SuppressWarnings ("unchecked")
    public boolean contains (final Object object) {
        switch (this.type) {
            case 0: {
                // Each value in the MultiValueMap's backing map is treated as a Collection and
                // asked in turn; the first hit returns true.
                final Object [] arrays = ((MultiValueMap) this.object).backingMap ().values ().toArray ();
                for (final Object o : arrays)
                    if (((Collection) o).contains (object)) return true;
                return false;
            }
            case 2:
                return ((AbstractMap) this.object).containsValue (object);
            default:
                // Type 1 and unknown types use AbstractCollection.contains, a linear scan through
                // iterator().
                return super.contains (object);
        }
    }

    @Override
    public boolean isEmpty () {
        switch (this.type) {
            case 2:
                return ((AbstractMap) this.object).isEmpty ();
            default:
                // Non-AbstractMap types fall back to AbstractCollection.isEmpty, which checks
                // size() == 0.
                return super.isEmpty ();
        }
    }

    @Override
    public boolean remove (final Object o) {
        switch (this.type) {
            case 2: {
                final Map map = (AbstractMap) this.object;
                try {
                    // AbstractCollection.remove deletes through the iterator; if the iterator
                    // cannot remove, the entries are scanned instead.
                    return super.remove (o);
                } catch (final UnsupportedOperationException e) {
                    for (final Iterator it = map.entrySet ().iterator (); it.hasNext (); ) {
                        final Map.Entry entry = (Map.Entry) it.next ();
                        if (AnnotationMatcher.objectsEqual (o, entry.getValue ())) {
                            map.remove (entry.getKey ());
                            // Only the first entry whose value matches is removed, which keeps the
                            // one-element meaning of Collection.remove.
                            return true;
                        }
                    }
                    return false;
                }
            }
            default:
                return super.remove (o);
        }
    }

    @Override
    public void clear () {
        switch (this.type) {
            case 0:
                ((MultiValueMap) this.object).clearAll ();
                return;
            case 1:
                ((HybridMap) this.object).clear ();
                return;
            default:
                ((AbstractMap) this.object).clear ();
                return;
        }
    }

    @Override
    @SuppressWarnings ("unchecked")
    public boolean removeAll (final Collection c) {
        switch (this.type) {
            case 2: {
                final Map map = (AbstractMap) this.object;
                try {
                    // Throws NullPointerException for a null collection before anything is
                    // removed.
                    c.getClass ();
                    return super.removeAll (c);
                } catch (final UnsupportedOperationException e) {
                    // The fallback gathers the key of every entry whose value is in c, then
                    // removes those keys through keySet, so every matching entry goes, not just
                    // one.
                    final Set k = new HashSet ();
                    for (final Map.Entry entry : ((Set<Map.Entry>) map.entrySet ())) {
                        if (c.contains (entry.getValue ())) k.add (entry.getKey ());
                    }
                    return map.keySet ().removeAll (k);
                }
            }
            default:
                return super.removeAll (c);
        }
    }

    @Override
    @SuppressWarnings ("unchecked")
    public boolean retainAll (final Collection c) {
        switch (this.type) {
            case 2: {
                final Map map = (AbstractMap) this.object;
                try {
                    c.getClass ();
                    return super.retainAll (c);
                } catch (final UnsupportedOperationException e) {
                    // The fallback keeps only the keys whose value is in c, and retainAll on
                    // keySet drops all others.
                    final Set k = new HashSet ();
                    for (final Map.Entry entry : ((Set<Map.Entry>) map.entrySet ())) {
                        if (c.contains (entry.getValue ())) k.add (entry.getKey ());
                    }
                    return map.keySet ().retainAll (k);
                }
            }
            default:
                return super.retainAll (c);
        }
    }
}
