// Stand-in for a part of the bundled JSON data-binding library: the settable bean property.
package unnamed;

public abstract class ReferenceVisitor {
    public PropertyName propName;

    public abstract Object deserialize(ReadContext context, ErrorCode parser);

    /** Sets value on instance. */
    public abstract void visit(Object instance, Object value);

    public abstract void collectReferences(SchemaVisitor visitor);

    public void deserializeAndSet(ErrorCode parser, ReadContext context, Object instance) {
        visit(instance, deserialize(context, parser));
    }

    public Object readValue(ReadContext context, ErrorCode parser) {
        return deserialize(context, parser);
    }

    public Object assignAndReturn(Object instance, Object value) {
        visit(instance, value);
        return instance;
    }
}
