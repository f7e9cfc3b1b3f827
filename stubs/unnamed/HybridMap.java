// Stand-in for a part of the bundled collections library: the compact hash map (entries are kept in this map itself, so there is no separate delegate map).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HybridMap extends HashMap {
    public Map backingMapOrNull() {
        return null;
    }
}
