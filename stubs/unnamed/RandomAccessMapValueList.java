// Stand-in for a part of the bundled collections library: the random-access list view of one multimap key.
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public class RandomAccessMapValueList extends MapValueList implements RandomAccess {
    public RandomAccessMapValueList(MapBasedMultimap multimap, Object key, List list, MapValueList parent) {
        super(multimap, key, list, parent);
    }
}
