// Stand-in for a part of the bundled JSON data-binding library: the shared configuration (class names given a set level).
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class CollectionConfig {
    public static final CollectionConfig DEFAULT = new CollectionConfig();

    public final Set<String> classNames = new HashSet<>();
}
