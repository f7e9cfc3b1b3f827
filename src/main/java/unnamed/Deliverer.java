package unnamed;

/**
 * Writes to a JsonGenerator; the detailed form also takes a TypeSerializer.
 */
public interface Deliverer {
    void deliver(JsonGenerator writer, SerializerContext context);
    void deliverWithDetails(JsonGenerator writer, SerializerContext context, TypeSerializer serializer);
}
