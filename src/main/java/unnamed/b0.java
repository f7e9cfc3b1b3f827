package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Each head, sub or tail map is wrapped in a new b0 with the same owner n, so every view shares
 * that owner.
 */
public class b0 extends w implements SortedMap {

    public SortedSet m;
    public final d60 n;

    public b0(d60 owner, SortedMap map) {
        super(owner, map);
        this.n = owner;
    }

    public SortedSet b() {
        return new c0(this.n, this.d());
    }

    // Lazily creates and caches the sorted key set
    public SortedSet c() {
        // The key set is built on the first call and then reused; no lock guards this check.
        SortedSet ks = this.m;
        if (ks == null) {
            ks = this.b();
            this.m = ks;
        }

        return ks;
    }

    /**
     * This assumes k holds a SortedMap; any other map gives a ClassCastException here.
     */
    public SortedMap d() {
        return (SortedMap) this.k;
    }

    @Override
    public Set keySet() {
        return this.c();
    }

    /**
     * A null comparator means the keys use their natural ordering.
     */
    @Override
    public final Comparator comparator() {
        return this.d().comparator();
    }

    /**
     * firstKey and lastKey throw NoSuchElementException when the map is empty.
     */
    @Override
    public final Object firstKey() {
        return this.d().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        SortedMap sortedMap = this.d().headMap(toKey);
        return new b0(this.n, sortedMap);
    }

    @Override
    public final Object lastKey() {
        return this.d().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        SortedMap sortedMap = this.d().subMap(fromKey, toKey);
        return new b0(this.n, sortedMap);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        SortedMap sortedMap = this.d().tailMap(fromKey);
        return new b0(this.n, sortedMap);
    }
}
