package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Each head, sub or tail map is wrapped in a new SortedAsMap with the same owner, so every view shares
 * that owner.
 */
public class SortedAsMap extends SortedAsMapBase implements SortedMap {

    public SortedSet sortedKeySet;
    public final SortedMapBasedMultimap owner;

    public SortedAsMap(SortedMapBasedMultimap owner, SortedMap map) {
        super(owner, map);
        this.owner = owner;
    }

    public SortedSet createKeySet() {
        return new SortedKeySet(this.owner, this.sortedMap());
    }

    // Lazily creates and caches the sorted key set
    public SortedSet getSortedKeySet() {
        // The key set is built on the first call and then reused; no lock guards this check.
        SortedSet ks = this.sortedKeySet;
        if (ks == null) {
            ks = this.createKeySet();
            this.sortedKeySet = ks;
        }

        return ks;
    }

    /**
     * This assumes sortedSubmap holds a SortedMap; any other map gives a ClassCastException here.
     */
    public SortedMap sortedMap() {
        return (SortedMap) this.sortedSubmap;
    }

    @Override
    public Set keySet() {
        return this.getSortedKeySet();
    }

    /**
     * A null comparator means the keys use their natural ordering.
     */
    @Override
    public final Comparator comparator() {
        return this.sortedMap().comparator();
    }

    /**
     * firstKey and lastKey throw NoSuchElementException when the map is empty.
     */
    @Override
    public final Object firstKey() {
        return this.sortedMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        SortedMap sortedMap = this.sortedMap().headMap(toKey);
        return new SortedAsMap(this.owner, sortedMap);
    }

    @Override
    public final Object lastKey() {
        return this.sortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        SortedMap sortedMap = this.sortedMap().subMap(fromKey, toKey);
        return new SortedAsMap(this.owner, sortedMap);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        SortedMap sortedMap = this.sortedMap().tailMap(fromKey);
        return new SortedAsMap(this.owner, sortedMap);
    }
}
