// Stand-in for a part of the bundled collections library: the immutable-collection builder base.
package unnamed;

public abstract class CollectionBuilder {
    public abstract CollectionBuilder add(Object element);

    public CollectionBuilder addAll(Iterable elements) {
        for (Object element : elements) {
            add(element);
        }
        return this;
    }
}
