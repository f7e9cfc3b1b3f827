// Stand-in for a part of the bundled JSON data-binding library: the serialization settings of a property.
package unnamed;

public final class SerializerInfo {
    public static final SerializerInfo DEFAULT = new SerializerInfo();
}
