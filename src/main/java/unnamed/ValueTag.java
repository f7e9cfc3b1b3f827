/*
 * Pairs a byte tag with the RangeSliderView it belongs to; both are fixed at construction.
 */
package unnamed;

public final class ValueTag {
   public final byte tag;
   public final RangeSliderView owner;

   public ValueTag(RangeSliderView owner, byte tag) {
      this.tag = tag;
      this.owner = owner;
   }
}
