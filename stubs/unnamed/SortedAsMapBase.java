// Stand-in for a part of the bundled collections library: the sorted as-map view of the multimap.
package unnamed;

import java.util.SortedMap;

public class SortedAsMapBase extends AsMap {
    public final Object sortedSubmap;

    public SortedAsMapBase(SortedMapBasedMultimap owner, SortedMap map) {
        super(owner, map);
        this.sortedSubmap = map;
    }
}
