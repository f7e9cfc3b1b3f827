// Stand-in for a part of a bundled library (Guava): ImmutableCollection.Builder.
package unnamed;

import java.util.List;

public abstract class CollectionBuilder {
    public abstract CollectionBuilder add(Object element);

    public CollectionBuilder addAll(List elements) {
        for (Object element : elements) {
            add(element);
        }
        return this;
    }
}
