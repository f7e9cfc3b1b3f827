/*
 * Ten-field value object whose equality and hash cover every field. equals requires exactly the
 * same class, compares the six primitive fields first and then the four references. hashCode
 * passes all ten, boxed, to Objects.hash in declaration order, so equal objects hash equally.
 */
package unnamed;

import java.util.Objects;

public final class ConfigKey {
   public final long timeout;
   public final ResponseResult firstKey;
   public final int slotCount;
   public final MediaPeriodId firstValue;
   public final long totalBytes;
   public final ResponseResult secondKey;
   public final int secondCount;
   public final MediaPeriodId secondValue;
   public final long createdAt;
   public final long expiresAt;

   public ConfigKey(long timeout, ResponseResult firstKey, int slotCount, MediaPeriodId firstValue, long totalBytes, ResponseResult secondKey, int secondCount, MediaPeriodId secondValue, long createdAt, long expiresAt) {
      this.timeout = timeout;
      this.firstKey = firstKey;
      this.slotCount = slotCount;
      this.firstValue = firstValue;
      this.totalBytes = totalBytes;
      this.secondKey = secondKey;
      this.secondCount = secondCount;
      this.secondValue = secondValue;
      this.createdAt = createdAt;
      this.expiresAt = expiresAt;
   }

   @Override
   public final boolean equals(Object target) {
      if(this != target) {
         if(target != null) {
            Class targetClass = target.getClass();
            if(ConfigKey.class == targetClass) {
               ConfigKey other = (ConfigKey)target;
               // firstKey is compared by calling equals on it, so it must be non-null on this
               // object; the other three references go through Objects.equals and may be null on
               // either side.
               if(this.timeout == other.timeout && this.slotCount == other.slotCount && this.totalBytes == other.totalBytes && this.secondCount == other.secondCount && this.createdAt == other.createdAt && this.expiresAt == other.expiresAt && this.firstKey.equals(other.firstKey) && Objects.equals(this.firstValue, other.firstValue) && Objects.equals(this.secondKey, other.secondKey) && Objects.equals(this.secondValue, other.secondValue)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Objects.hash accepts null entries, so null references still hash without error.
      Object[] values = new Object[]{Long.valueOf(this.timeout), this.firstKey, Integer.valueOf(this.slotCount), this.firstValue, Long.valueOf(this.totalBytes), this.secondKey, Integer.valueOf(this.secondCount), this.secondValue, Long.valueOf(this.createdAt), Long.valueOf(this.expiresAt)};
      return Objects.hash(values);
   }
}
