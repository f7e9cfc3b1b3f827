// Stand-in for a part of the bundled collections library: the map-backed multimap (key to value collection, with a running value count).
package unnamed;

import java.util.Collection;
import java.util.Map;

public abstract class MapBasedMultimap extends MultimapBase {
    public Map map;
    public int totalSize;

    public abstract Collection createCollection();

    public Map backingMap() {
        return map;
    }

    public void clearAll() {
        for (Object values : map.values()) {
            ((Collection) values).clear();
        }
        map.clear();
        totalSize = 0;
    }
}
