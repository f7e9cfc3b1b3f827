/*
 * Presents the entries of an owning AsMap as a set. Size, emptiness and clear go to the owner
 * viewed as a map, membership is checked against the owner's backingMap entry set, and iteration
 * uses an ObservedIterator over the owner. Removing an entry drops its key from the multimap's
 * map, clears the detached value collection and subtracts its size from the shared totalSize so
 * that count stays in step. Bulk removal and retention first try the superclass and fall back to
 * per-element work when it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AsMapEntries extends BaseSetView {
   public final AsMap owner;

   public AsMapEntries(AsMap owner) {
      super((byte)0);
      this.owner = owner;
   }

   public final Map backingMap() {
      return this.owner;
   }

   @Override
   public final void clear() {
      this.backingMap().clear();
   }

   @Override
   public final boolean contains(Object candidate) {
      // Looks in the owner's backingMap field, not in backingMap(), which returns the owner
      // itself.
      final Collection entries = this.owner.backingMap.entrySet();
      // Dereferences the entry set before the try block, so a null set fails with
      // NullPointerException instead of being read as "absent".
      entries.getClass();
      // Objects the backing collection rejects count as absent
      try {
         return entries.contains(candidate);
      } catch (ClassCastException | NullPointerException e) {
         return false;
      }
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ObservedIterator(this.owner);
    }

    @Override
    public final boolean remove(Object candidate) {
        boolean removed;
        // The membership check runs first, so the cast below only sees an object the entry set
        // reported as contained.
        if (!this.contains(candidate)) {
            removed = false;
        } else {
            Map.Entry entry = (Map.Entry) candidate;
            Objects.requireNonNull(entry);
            SizeTracker tracker = this.owner.multimap;
            Object key = entry.getKey();
            Map map = tracker.map;
            map.getClass();

            Collection<?> values;
            try {
                // Removing the key detaches its whole value collection; a key the map rejects is
                // treated as having no values.
                values = (Collection) map.remove(key);
            } catch (ClassCastException | NullPointerException e) {
                values = null;
            }

            if (values != null) {
                int count = values.size();
                // The detached collection is emptied and totalSize drops by its former size, e.g.
                // a key holding 3 values lowers totalSize by 3.
                values.clear();
                tracker.totalSize -= count;
            }

            // Reports true once contains said yes, even when map.remove found no collection.
            removed = true;
        }

        return removed;
    }

    @Override
    public final boolean removeAll(Collection others) {
        boolean changed;
        try {
            // Null check on the argument; the NullPointerException is not caught, so it reaches
            // the caller.
            others.getClass();
            changed = super.removeAll(others);
        } catch (UnsupportedOperationException e) {
            Iterator iterator = others.iterator();

            // The fallback removes each element in turn, and changed ends true if any single
            // removal succeeded.
            for (changed = false; iterator.hasNext(); changed |= this.remove(iterator.next())) {
                ;
            }
        }

        return changed;
    }

    @Override
    public final boolean retainAll(Collection others) {
        boolean changed;
        try {
            others.getClass();
            changed = super.retainAll(others);
        } catch (UnsupportedOperationException e) {
            // Capacity avoids rehashing at the 0.75 load factor, e.g. 10 elements give ceil(10 /
            // 0.75) = 14. Below 3 it is expected + 1 after a non-negative check, and at 2^30 or
            // more it saturates at Integer.MAX_VALUE.
            int expected = others.size();
            int capacity;
            // Size the key set so it does not need to grow
            if (expected < 3) {
                CacheFiles.checkNonNegative(expected, "expectedSize");
                capacity = expected + 1;
            } else if (expected < 1073741824) {
                capacity = (int) Math.ceil((double) expected / 0.75D);
            } else {
                capacity = Integer.MAX_VALUE;
            }

            HashSet keys = new HashSet(capacity);
            Iterator iterator = others.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Only the keys of elements that are entries present in this view are kept, and
                // retainAll on the owner's key set then drops every other key.
                if (this.contains(element) && element instanceof Map.Entry) {
                    keys.add(((Map.Entry) element).getKey());
                }
            }

            Set keySet = this.backingMap().keySet();
            changed = keySet.retainAll(keys);
        }

        return changed;
    }

    @Override
    public final int size() {
        return this.backingMap().size();
    }
}
