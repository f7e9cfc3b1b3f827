// Stand-in for a part of the bundled JSON data-binding library: the value deserializer.
package unnamed;

public abstract class ValueDeserializer {
    public abstract Object deserialize(ReadContext context, ObjectReader parser);

    /** Reads into an existing value; without merge support a new value is read. */
    public Object deserializeInto(ObjectReader parser, ReadContext context, Object intoValue) {
        return deserialize(context, parser);
    }

    public Object deserializeWithType(ObjectReader parser, ReadContext context, JsonDeserializer typeDeserializer) {
        return typeDeserializer.readPrimitive(context, parser);
    }

    public boolean isCacheable() {
        return false;
    }

    /** Null: undetermined. */
    public Boolean supportsUpdate(SchemaVisitor config) {
        return null;
    }
}
