// Stand-in for a part of the bundled collections library: the one-element immutable list.
package unnamed;

public final class SingletonList extends ArrayFactory {
    public final Object element;

    public SingletonList(Object element) {
        this.element = element;
    }

    @Override
    public Object get(int index) {
        Guards.checkIndex(index, 1);
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
