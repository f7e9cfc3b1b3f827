// Stand-in for a part of a bundled library (Guava): SingletonImmutableSet.
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class SingletonSet extends AbstractSet<Object> {
    public final Object element;

    public SingletonSet(Integer element) {
        this.element = element;
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }
}
