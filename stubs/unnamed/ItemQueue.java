// Stand-in for a part of the bundled media library (androidx.media3): the immutable copy of the media-period queue.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemQueue {
    public final List<Object> items;

    private ItemQueue(List<Object> items) {
        this.items = items;
    }

    public static ItemQueue copyOf(ItemList items) {
        return new ItemQueue(Collections.unmodifiableList(new ArrayList<>(items)));
    }
}
