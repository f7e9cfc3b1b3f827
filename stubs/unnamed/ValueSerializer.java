// Stand-in for a part of the bundled JSON data-binding library: the value serializer.
package unnamed;

public abstract class ValueSerializer {
    public abstract boolean isEmpty(SerializerContext provider, Object value);

    public abstract void serialize(Object value, JsonGenerator writer, SerializerContext provider);

    public abstract void serializeWithType(Object value, JsonGenerator writer, SerializerContext provider, TypeSerializer typeSerializer);
}
