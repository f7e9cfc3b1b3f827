// Stand-in for a part of the bundled collections library: the compact hash map iterator (kind 0 keys, 1 entries, 2 values).
package unnamed;

import java.util.Iterator;

public final class HybridMapIterator implements Iterator {
    public final Iterator delegate;

    public HybridMapIterator(HybridMap map, byte kind) {
        switch (kind) {
            case 0:
                delegate = map.keySet().iterator();
                break;
            case 1:
                delegate = map.entrySet().iterator();
                break;
            default:
                delegate = map.values().iterator();
                break;
        }
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
