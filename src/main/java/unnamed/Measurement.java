/*
 * Value object copying three primitive fields from a TimestampState at construction: timeUs,
 * peakLevel and positionUs. Later changes to the snapshot do not show up here.
 */
package unnamed;

import java.util.Objects;

public final class Measurement {
   public final long elapsedNanos;
   public final float ratio;
   public final long offset;

   public Measurement(TimestampState snapshot) {
      this.elapsedNanos = snapshot.timeUs;
      this.ratio = snapshot.peakLevel;
      this.offset = snapshot.positionUs;
   }

   @Override
   public final boolean equals(Object target) {
      if (this == target) {
         return true;
      } else {
         if (target instanceof Measurement) {
            Measurement other = (Measurement)target;
            // All three fields must match exactly, and the float ratio is compared with primitive
            // ==.
            if (this.elapsedNanos == other.elapsedNanos && this.ratio == other.ratio && this.offset == other.offset) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.elapsedNanos, this.ratio, this.offset);
   }
}
