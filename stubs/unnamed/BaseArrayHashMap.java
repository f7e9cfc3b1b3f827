// Stand-in for a part of the bundled collections library: the array-backed map base (hashes and key/value slots in two arrays).
package unnamed;

/**
 * Finds entries by a linear equals scan over the keys and appends new ones at the end, unlike the
 * library's array map, which keeps the hashes sorted and binary-searches them; capacity here
 * doubles from four when full, and clear drops both arrays.
 */
public class BaseArrayHashMap {
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
    public int count;

    public void allocArrays(int size) {
        this.hashes = new int[size];
        this.array = new Object[size << 1];
    }

    /** The library pools freed arrays for reuse; this stand-in keeps no pool. */
    public static void freeArrays(int[] hashes, Object[] array, int count) {
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < count; i++) {
            if (java.util.Objects.equals(array[i << 1], key)) return i;
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < count; i++) {
            if (java.util.Objects.equals(array[(i << 1) + 1], value)) return i;
        }
        return -1;
    }

    public Object removeAt(int index) {
        Object old = array[(index << 1) + 1];
        int last = count - 1;
        System.arraycopy(hashes, index + 1, hashes, index, last - index);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (last - index) << 1);
        array[last << 1] = null;
        array[(last << 1) + 1] = null;
        count = last;
        return old;
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = array[(index << 1) + 1];
            array[(index << 1) + 1] = value;
            return old;
        }
        if (count >= hashes.length) {
            int[] oldHashes = hashes;
            Object[] oldArray = array;
            allocArrays(Math.max(4, count * 2));
            System.arraycopy(oldHashes, 0, hashes, 0, count);
            System.arraycopy(oldArray, 0, array, 0, count << 1);
        }
        hashes[count] = key == null ? 0 : key.hashCode();
        array[count << 1] = key;
        array[(count << 1) + 1] = value;
        count++;
        return null;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public void clear() {
        hashes = new int[0];
        array = new Object[0];
        count = 0;
    }
}
