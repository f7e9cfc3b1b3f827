// Stand-in for a part of the bundled collections library: the view helper of the array-backed map (entries, keys and values by index).
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ValueTable {
    public final Object owner;
    public final int kind;
    public Set entrySet;
    public Set keySet;
    public Collection values;

    public ValueTable(ArrayHashMap owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public BaseArrayHashMap map() {
        return (BaseArrayHashMap) owner;
    }

    /** column 0 reads the key of entry index, column 1 its value. */
    public Object getEntry(int index, int column) {
        return map().array[(index << 1) + column];
    }

    public int getSize() {
        return map().count;
    }

    public int size() {
        return map().count;
    }

    public int indexOfKey(Object key) {
        return map().indexOfKey(key);
    }

    public int indexOfValue(Object value) {
        return map().indexOfValue(value);
    }

    public Object removeAt(int index) {
        return map().removeAt(index);
    }

    public void clear() {
        map().clear();
    }

    public Map getMap() {
        return (Map) owner;
    }

    public Object[] toArray(int column, Object[] array) {
        int size = getSize();
        if (array.length < size) {
            array = (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = getEntry(i, column);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public static boolean equalsSet(Set set, Object other) {
        if (set == other) return true;
        if (!(other instanceof Set)) return false;
        Set that = (Set) other;
        // Unlike the library's helper, which returns false when containsAll throws
        // NullPointerException or ClassCastException, this stub lets those exceptions propagate.
        return set.size() == that.size() && set.containsAll(that);
    }
}
