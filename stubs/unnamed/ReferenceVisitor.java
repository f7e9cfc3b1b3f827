// Stand-in for a part of the bundled JSON data-binding library: the settable bean property.
package unnamed;

public abstract class ReferenceVisitor {
    public PropertyName propName;

    public abstract Object deserialize(ReadContext context, JsonParser parser);

    /** Sets value on instance. */
    public abstract void visit(Object instance, Object value);

    public abstract void collectReferences(SchemaVisitor visitor);

    public void deserializeAndSet(JsonParser parser, ReadContext context, Object instance) {
        visit(instance, deserialize(context, parser));
    }

    public Object readValue(ReadContext context, JsonParser parser) {
        return deserialize(context, parser);
    }

    public Object assignAndReturn(Object instance, Object value) {
        visit(instance, value);
        return instance;
    }
}
