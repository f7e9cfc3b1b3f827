package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that drops its eldest entry past eight, so only the most recent entries stay
 * (the least recently used ones when made in access order).
 */
public final class LruCacheMap extends LinkedHashMap {
    public LruCacheMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 8;
    }
}
