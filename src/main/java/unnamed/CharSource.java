/*
 * Pairs a char array, stored by reference as given, with a settable reader callback.
 */
package unnamed;

public final class CharSource {
   public final char[] chars;
   public Callback reader;

   public CharSource(char[] c) {
      this.chars = c;
   }
}
