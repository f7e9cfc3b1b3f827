// Stand-in for a part of the bundled JSON data-binding library: the container tree node.
package unnamed;

import java.util.Iterator;

public abstract class ContainerNode extends JsonNode {
    public abstract Iterator elements();

    public abstract JsonNode get(String fieldName);

    public abstract boolean isEmpty();

    public abstract void serializeWithType(JsonGenerator writer, SerializerContext context, TypeSerializer typeSerializer);
}
