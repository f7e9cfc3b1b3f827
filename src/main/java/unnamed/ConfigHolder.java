/*
 * Immutable wrapper holding one ConfigData reference, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
   public final ConfigData value;

   public ConfigHolder(ConfigData value) {
      this.value = value;
   }
}
