/*
 * Presents a ValueTable as a java.util.Set, with each method switching on kind to act on entries
 * or on keys. Reads go through getSize, indexOfKey and getEntry, where column 0 is the key and
 * column 1 the value, while bulk key edits go through the table's getMap view. The entry view
 * supports addAll, contains, equals, hashCode, iterator, size and clear, but throws
 * UnsupportedOperationException for add, remove, removeAll, retainAll and both toArray forms. The
 * key view supports everything except add and addAll.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view over a {@link ValueTable}: kind 0 views its entries, any other kind its keys.
 */
public final class MapEntrySetView implements Set {
    /**
     * 0 for the entry view; any other value gives the key view.
     */
    public final byte kind;
    public final ValueTable map;

    public MapEntrySetView(ValueTable valueTable, byte kind) {
        this.kind = kind;
        this.map = valueTable;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ValueTable valueTable = this.map;
                // addAll reports a change by comparing the size before and after. For a table
                // holding a=1, adding the entry a=2 replaces the value but keeps size 1, so the
                // result is false.
                int sizeBefore = valueTable.getSize();
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Each entry is written into the table's owner. A map owner (table kind 0)
                    // stores key and value, while a set owner stores only the key and ignores the
                    // value.
                    switch (valueTable.kind) {
                        case 0:
                            ((ArrayHashMap) valueTable.owner).put(key, value);
                            break;
                        default:
                            ((ArrayHashSet) valueTable.owner).add(key);
                            break;
                    }
                }
                return sizeBefore != valueTable.getSize();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        boolean found = false;
        switch (this.kind) {
            case 0:
                ValueTable valueTable = this.map;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // An entry matches only if its key is present and the stored value equals its
                    // value, with two nulls counting as equal. Anything that is not a Map.Entry
                    // gives false.
                    int index = valueTable.indexOfKey(entry.getKey());
                    if (index >= 0) {
                        Object storedValue = valueTable.getEntry(index, 1);
                        Object value = entry.getValue();
                        if (storedValue == value || (storedValue != null && storedValue.equals(value))) {
                            found = true;
                        }
                    }
                }
                return found;
            default:
                return this.map.indexOfKey(obj) >= 0;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection collection) {
        boolean containsKey;
        switch (this.kind) {
            case 0:
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    if (!contains(iterator.next())) {
                        return false;
                    }
                }
                return true;
            default:
                // Keys are checked against the table's Map view rather than indexOfKey. The first
                // missing key returns false, and an empty collection returns true.
                Map backingMap = this.map.getMap();
                Iterator keyIterator = collection.iterator();
                while (true) {
                    if (!keyIterator.hasNext()) {
                        containsKey = true;
                        break;
                    } else if (!backingMap.containsKey(keyIterator.next())) {
                        containsKey = false;
                        break;
                    }
                }
                return containsKey;
        }
    }

    @Override // java.util.Set
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                return ValueTable.equalsSet(this, obj);
            default:
                return ValueTable.equalsSet(this, obj);
        }
    }

    @Override // java.util.Set
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Sums key hash XOR value hash over every entry, with null counting as 0, the
                // per-entry formula Map.Entry.hashCode uses. Addition makes the result independent
                // of order: a single entry a to b gives a.hashCode() ^ b.hashCode().
                int hash = 0;
                for (int index = this.map.getSize() - 1; index >= 0; index--) {
                    Object key = this.map.getEntry(index, 0);
                    Object value = this.map.getEntry(index, 1);
                    hash += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
                }
                return hash;
            default:
                int keyHash = 0;
                // Sums the key hashes, as Set.hashCode requires, with null keys adding 0.
                for (int index = this.map.getSize() - 1; index >= 0; index--) {
                    Object key = this.map.getEntry(index, 0);
                    keyHash += key == null ? 0 : key.hashCode();
                }
                return keyHash;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.getSize() == 0;
            default:
                return this.map.getSize() == 0;
        }
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new EntryIterator(this.map);
            default:
                // IndexIterator is given 0, the same column number getEntry uses for keys.
                return new IndexIterator(this.map, 0);
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ValueTable valueTable = this.map;
                // Removes by index after a lookup, and returns false without changing anything
                // when the key is absent.
                int index = valueTable.indexOfKey(obj);
                if (index < 0) {
                    return false;
                }
                valueTable.removeAt(index);
                return true;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                Map backingMap = this.map.getMap();
                // Both bulk key edits go through the Map view and report a change by comparing its
                // size before and after. Removing only absent keys therefore returns false.
                int size = backingMap.size();
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    backingMap.remove(iterator.next());
                }
                return size != backingMap.size();
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                Map backingMap = this.map.getMap();
                int size = backingMap.size();
                // Each key not in the given collection is removed through the key-set iterator
                // while walking it, not through the map directly.
                Iterator iterator = backingMap.keySet().iterator();
                while (iterator.hasNext()) {
                    if (!collection.contains(iterator.next())) {
                        iterator.remove();
                    }
                }
                return size != backingMap.size();
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.getSize();
            default:
                return this.map.getSize();
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                int size = this.map.getSize();
                Object[] array = new Object[size];
                for (int i = 0; i < size; i++) {
                    // Keys are copied in table index order, so the array follows the table's
                    // storage order.
                    array[i] = this.map.getEntry(i, 0);
                }
                return array;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] array) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // The array-filling form is delegated to the table's toArray with column 0, the
                // key column.
                return this.map.toArray(0, array);
        }
    }
}
