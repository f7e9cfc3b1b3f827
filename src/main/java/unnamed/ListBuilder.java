package unnamed;

import java.util.Objects;

public final class ListBuilder extends Capacities {
   public final void addChecked(Object element) {
      // Throws NullPointerException for a null element before it is appended.
      element.getClass();
      append(element);
   }

   @Override
   public final Capacities add(Object element) {
      addChecked(element);
      return this;
   }

   public final ArrayFactory build() {
      int size = this.size;
      // An empty builder gives EmptyList.INSTANCE and a single element gives a SingletonList.
      // Larger builders pass their backing array to ArrayFactory.toList and set shared.
      if (size != 0) {
         Object[] elements = this.elements;
         if (size != 1) {
            ArrayFactory result = ArrayFactory.toList(size, elements);
            this.size = result.size();
            this.shared = true;
            return result;
         }
         Object element = elements[0];
         Objects.requireNonNull(element);
         return new SingletonList(element);
      }
      return EmptyList.INSTANCE;
   }

   public ListBuilder(int capacity) {
      super(capacity);
   }
}
