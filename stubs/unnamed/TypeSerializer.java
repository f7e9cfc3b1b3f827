// Stand-in for a part of the bundled JSON data-binding library: the type serializer (type ids around values).
package unnamed;

public abstract class TypeSerializer {
    public WritableTypeId typeId(JsonToken shape, Object value) {
        return new WritableTypeId(value, shape);
    }

    public WritableTypeId writeTypePrefix(JsonGenerator writer, WritableTypeId typeId) {
        return writer.writeTypePrefix(typeId);
    }

    public WritableTypeId writeTypeSuffix(JsonGenerator writer, WritableTypeId typeId) {
        return writer.writeTypeSuffix(typeId);
    }
}
