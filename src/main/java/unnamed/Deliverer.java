package unnamed;

/**
 * Writes to an OutputWriter; the detailed form also takes a TypeSerializer.
 */
public interface Deliverer {
    void deliver(OutputWriter writer, SerializerContext context);
    void deliverWithDetails(OutputWriter writer, SerializerContext context, TypeSerializer serializer);
}
