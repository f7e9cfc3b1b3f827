/*
 * A Map built on BaseArrayHashMap's hash and key/value arrays, adding collection views and a bulk
 * insert. The three view methods share one ValueTable, built on first use and kept in views. Each
 * view method also caches its own view object inside that table, so repeated calls return the same
 * instance. putAll sizes the arrays for the incoming entries once, then inserts each entry through
 * put.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayHashMap extends BaseArrayHashMap implements Map {
   /**
    * Null until the first call to entrySet, keySet or values; after that every view hangs off this
    * one table.
    */
   public ValueTable views;

   public final Set entrySet() {
      if (this.views == null) {
         this.views = new ValueTable(this, (byte)0);
      }

      ValueTable table = this.views;
      if (table.entrySet == null) {
         table.entrySet = new MapEntrySetView(table, (byte)0);
      }

      return table.entrySet;
   }

   public final Set keySet() {
      if (this.views == null) {
         this.views = new ValueTable(this, (byte)0);
      }

      ValueTable table = this.views;
      if (table.keySet == null) {
         table.keySet = new MapEntrySetView(table, (byte)1);
      }

      return table.keySet;
   }

   public final void putAll(Map map) {
      // The target is the current count plus the incoming size, without subtracting keys that
      // already exist. For example, 3 entries plus a 4-entry map requests room for 7.
      int requiredSize = this.count + map.size();
      int oldCount = this.count;
      int[] oldHashes = this.hashes;
      Object[] oldArray;
      // grow the backing arrays once before inserting
      if (oldHashes.length < requiredSize) {
         oldArray = this.array;
         this.allocArrays(requiredSize);
         if (this.count > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, oldCount);
            // The object array holds two slots per entry, so twice the entry count is copied.
            System.arraycopy(oldArray, 0, this.array, 0, oldCount << 1);
         }

         BaseArrayHashMap.freeArrays(oldHashes, oldArray, oldCount);
      }

      // If count changed during the resize, something else modified the map, so the insert is
      // abandoned before any entry is added.
      if (this.count != oldCount) {
         throw new ConcurrentModificationException();
      } else {
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            this.put(key, value);
         }

      }
   }

   public final Collection values() {
      if (this.views == null) {
         this.views = new ValueTable(this, (byte)0);
      }

      ValueTable table = this.views;
      if (table.values == null) {
         table.values = new ValuesCollection(table);
      }

      return table.values;
   }
}
