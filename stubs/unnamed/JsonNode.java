// Stand-in for a part of the bundled JSON data-binding library: the tree node.
package unnamed;

public abstract class JsonNode {
    public abstract void serialize(JsonGenerator writer, SerializerContext context);
}
