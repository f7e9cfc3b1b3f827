// Stand-in for a part of the bundled collections library: the sorted as-map view of the multimap (obfuscated name).
package unnamed;

import java.util.SortedMap;

public class w extends MapView2 {
    public final Object k;

    public w(d60 owner, SortedMap map) {
        super(owner, map);
        this.k = map;
    }
}
