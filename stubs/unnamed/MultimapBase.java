// Stand-in for a part of the bundled collections library: the multimap base (its cached key set).
package unnamed;

import java.util.Set;

public abstract class MultimapBase {
    public Set keySet;

    public abstract Set createKeySet();
}
