// Stand-in for a part of the bundled JSON data-binding library: the check for the library's own deserializers.
package unnamed;

public final class DeserializerUtil {
    /** The library's own deserializers extend BaseDeserializer. */
    public static boolean isDefault(ValueDeserializer deserializer) {
        return deserializer instanceof BaseDeserializer;
    }
}
