// Stand-in for a part of the bundled media library (androidx.media3): a list of media period ids.
package unnamed;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {
}
