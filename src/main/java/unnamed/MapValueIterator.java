/*
 * Iterator over Map.Entry elements that yields each entry's value; hasNext and remove go straight
 * to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class MapValueIterator<T> implements Iterator<T> {
    public final Iterator delegate;

    public MapValueIterator(Iterator iterator) {
        Objects.requireNonNull(iterator);
        delegate = iterator;
    }
    @Override
    public final void remove(){
        delegate.remove();
    }


    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final T next() {
        return (T) transform(delegate.next());
    }

    /**
     * Not final, so subclasses can map elements differently.
     */
    public Object transform(Object from) {
        return ((Map.Entry) from).getValue();
    }


}
