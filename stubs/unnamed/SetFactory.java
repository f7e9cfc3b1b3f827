// Stand-in for a part of a bundled library (Guava): ImmutableSet.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetFactory {
    /** The largest power of two that a hash table's size may take. */
    public static final int sizeHint = 1 << 30;

    public static Set copyOf(Set elements) {
        return Collections.unmodifiableSet(new LinkedHashSet(elements));
    }
}
