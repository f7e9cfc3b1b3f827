// Stand-in for a part of the bundled collections library: the list iterator of a multimap list view.
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class MapValueListIterator extends ObservedIterator implements ListIterator {
    public MapValueListIterator(MapValueList owner) {
        super(owner, ((List) owner.collection).listIterator());
    }

    public MapValueListIterator(MapValueList owner, int index) {
        super(owner, ((List) owner.collection).listIterator(index));
    }

    public ListIterator listDelegate() {
        checkForComodification();
        return (ListIterator) delegate;
    }

    @Override
    public boolean hasPrevious() {
        return listDelegate().hasPrevious();
    }

    @Override
    public Object previous() {
        return listDelegate().previous();
    }

    @Override
    public int nextIndex() {
        return listDelegate().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listDelegate().previousIndex();
    }

    @Override
    public void set(Object element) {
        listDelegate().set(element);
    }

    @Override
    public void add(Object element) {
        MapValueList list = (MapValueList) owner;
        boolean wasEmpty = list.isEmpty();
        listDelegate().add(element);
        list.owner.totalSize++;
        if (wasEmpty) {
            list.storeInMap();
        }
    }
}
