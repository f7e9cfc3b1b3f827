/*
 * Iterable view that creates a fresh FilteringIterator over the source collection on each
 * iterator() call. Filtering by predicate therefore happens lazily and follows the collection's
 * current contents.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class FilteredIterable extends BaseIterable {
   public final AbstractCollection source;
   public final Predicate predicate;

   public FilteredIterable(AbstractCollection source, Predicate predicate) {
      this.source = source;
      this.predicate = predicate;
   }

   @Override
   public final Iterator iterator() {
      Iterator iterator = this.source.iterator();
      iterator.getClass();
      return new FilteringIterator(iterator, predicate);
   }
}
