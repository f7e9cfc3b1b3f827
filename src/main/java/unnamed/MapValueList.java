/*
 * Live List view over the values of one key in a MapBasedMultimap, keeping the multimap's
 * totalSize and key map in step with every change. Most operations call refreshFromMap first. This
 * lets an empty top-level view pick up a collection stored meanwhile, and makes a sub-list fail
 * once its parent's collection has been replaced. Writes adjust totalSize by the size change,
 * store the collection under the key when it goes from empty to non-empty, and remove the key when
 * it becomes empty. Sub-lists delegate storing, removal and refresh to their parent.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * List view of the values stored under one key of a {@link MapBasedMultimap}.
 * Sub-lists share the collection of their top-level parent.
 */
public class MapValueList extends AbstractCollection implements List {
   /**
    * root and owner come from the same multimap, so both reach the same totalSize and map.
    */
   public final MapBasedMultimap root;
   public final MapBasedMultimap owner;
   public final Object key;
   /**
    * Not final, because refreshFromMap may swap in the collection currently stored in the map.
    */
   public Collection collection;
   public final MapValueList parent;
   /**
    * The parent's collection at creation time. refreshFromMap compares against it to detect that
    * the parent has been re-bound.
    */
   public final Collection originalCollection;

   public MapValueList(MapBasedMultimap multimap, Object key, List list, MapValueList parent) {
      this.root = multimap;
      this.owner = multimap;
      this.key = key;
      this.collection = list;
      this.parent = parent;
      this.originalCollection = parent == null ? null : parent.collection;
   }

   /**
    * Only the top-level view writes under key. A sub-list's collection is a view of its parent's,
    * so storing the parent's collection also stores the sub-list's elements.
    */
   public final void storeInMap() {
      if (this.parent != null) {
         this.parent.storeInMap();
      } else {
         this.owner.map.put(this.key, this.collection);
      }

   }

   public final boolean add(Object element) {
      this.refreshFromMap();
      boolean wasEmpty = this.collection.isEmpty();
      boolean changed = this.collection.add(element);
      // totalSize and the map change only when the add reports a change, so a rejected element
      // leaves both untouched.
      if (changed) {
         ++this.owner.totalSize;
         if (wasEmpty) {
            this.storeInMap();
         }
      }

      return changed;
   }

   public final boolean addAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.collection.addAll(elements);
         if (changed) {
            int newSize = this.collection.size();
            // Adds the size difference. For example, a list growing from 2 to 5 elements raises
            // totalSize by 3.
            this.owner.totalSize = newSize - oldSize + this.owner.totalSize;
            if (oldSize == 0) {
               this.storeInMap();
            }
         }

         return changed;
      }
   }

   public final void add(int index, Object element) {
      this.refreshFromMap();
      boolean wasEmpty = this.collection.isEmpty();
      ((List)this.collection).add(index, element);
      // An indexed List.add either inserts or throws, so the count is raised without a check.
      ++this.root.totalSize;
      if (wasEmpty) {
         this.storeInMap();
      }

   }

   public final boolean addAll(int index, Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = ((List)this.collection).addAll(index, elements);
         if (changed) {
            int newSize = this.collection.size();
            MapBasedMultimap multimap = this.root;
            multimap.totalSize = newSize - oldSize + multimap.totalSize;
            if (oldSize == 0) {
               this.storeInMap();
            }
         }

         return changed;
      }
   }

   public final void refreshFromMap() {
      // A sub-list refreshes its parent first, then compares. A non-empty top-level view keeps its
      // own collection; only an empty one is replaced, and only if the map holds a value for key.
      if (this.parent != null) {
         this.parent.refreshFromMap();
         if (this.parent.collection != this.originalCollection) {
            throw new ConcurrentModificationException();
         }
      } else if (this.collection.isEmpty()) {
         // another view may have stored a new collection for this key
         Collection stored = (Collection)this.owner.map.get(this.key);
         if (stored != null) {
            this.collection = stored;
         }
      }

   }

   public final void removeFromMapIfEmpty() {
      // A sub-list's own emptiness is not checked; the decision rests on the top-level collection.
      if (this.parent != null) {
         this.parent.removeFromMapIfEmpty();
      } else if (this.collection.isEmpty()) {
         this.owner.map.remove(this.key);
      }

   }

   public final void clear() {
      // size() refreshes first, so the amount subtracted matches what clear removes. Clearing an
      // empty view changes nothing.
      int oldSize = this.size();
      if (oldSize != 0) {
         this.collection.clear();
         this.owner.totalSize -= oldSize;
         this.removeFromMapIfEmpty();
      }
   }

   public final boolean contains(Object element) {
      this.refreshFromMap();
      return this.collection.contains(element);
   }

   public final boolean containsAll(Collection elements) {
      this.refreshFromMap();
      return this.collection.containsAll(elements);
   }

   public final boolean equals(Object other) {
      // Otherwise, equality and hash follow the backing list, so this view equals any list holding
      // the same elements in the same order.
      if (other == this) {
         return true;
      } else {
         this.refreshFromMap();
         return this.collection.equals(other);
      }
   }

   public final Object get(int index) {
      this.refreshFromMap();
      return ((List)this.collection).get(index);
   }

   public final int hashCode() {
      this.refreshFromMap();
      return this.collection.hashCode();
   }

   public final int indexOf(Object element) {
      this.refreshFromMap();
      return ((List)this.collection).indexOf(element);
   }

   public final Iterator iterator() {
      this.refreshFromMap();
      return new ObservedIterator(this);
   }

   public final int lastIndexOf(Object element) {
      this.refreshFromMap();
      return ((List)this.collection).lastIndexOf(element);
   }

   public final ListIterator listIterator() {
      this.refreshFromMap();
      return new MapValueListIterator(this);
   }

   public final ListIterator listIterator(int index) {
      this.refreshFromMap();
      return new MapValueListIterator(this, index);
   }

   public final Object remove(int index) {
      this.refreshFromMap();
      Object removed = ((List)this.collection).remove(index);
      // Removing by index either removes exactly one element or throws, so the count drops by one
      // before the key is checked for emptiness.
      --this.root.totalSize;
      this.removeFromMapIfEmpty();
      return removed;
   }

   public final boolean remove(Object element) {
      this.refreshFromMap();
      boolean changed = this.collection.remove(element);
      if (changed) {
         --this.owner.totalSize;
         this.removeFromMapIfEmpty();
      }

      return changed;
   }

   public final boolean removeAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.collection.removeAll(elements);
         if (changed) {
            int newSize = this.collection.size();
            // Adds the negative difference. For example, shrinking from 5 elements to 1 subtracts
            // 4.
            this.owner.totalSize = newSize - oldSize + this.owner.totalSize;
            this.removeFromMapIfEmpty();
         }

         return changed;
      }
   }

   public final boolean retainAll(Collection elements) {
      // Throws NullPointerException on a null argument before anything else, even when this view
      // is empty.
      elements.getClass();
      int oldSize = this.size();
      boolean changed = this.collection.retainAll(elements);
      if (changed) {
         int newSize = this.collection.size();
         this.owner.totalSize = newSize - oldSize + this.owner.totalSize;
         this.removeFromMapIfEmpty();
      }

      return changed;
   }

   public final Object set(int index, Object element) {
      this.refreshFromMap();
      // Replacing an element keeps the size, so totalSize and the map are left alone.
      return ((List)this.collection).set(index, element);
   }

   public final int size() {
      this.refreshFromMap();
      return this.collection.size();
   }

   public final List subList(int fromIndex, int toIndex) {
      this.refreshFromMap();
      List subList = ((List)this.collection).subList(fromIndex, toIndex);
      MapValueList topParent;
      // A sub-list passes on its own parent, so chains built through subList stay one level deep.
      if (this.parent == null) {
         topParent = this;
      } else {
         topParent = this.parent;
      }

      // A RandomAccess backing sub-list gets the RandomAccess subclass, so callers can still
      // detect fast indexed access.
      return subList instanceof RandomAccess ? new RandomAccessMapValueList(this.root, this.key, subList, topParent) : new MapValueList(this.root, this.key, subList, topParent);
   }

   public final String toString() {
      this.refreshFromMap();
      return this.collection.toString();
   }
}
