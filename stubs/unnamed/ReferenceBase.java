// Stand-in for a part of the bundled JSON data-binding library: the property that delegates to another property.
package unnamed;

public abstract class ReferenceBase {
    public final ReferenceVisitor delegate;

    public ReferenceBase(ReferenceVisitor delegate) {
        this.delegate = delegate;
    }

    public Object readValue(ReadContext context, JsonParser parser) {
        return delegate.deserialize(context, parser);
    }

    public abstract Object assignAndReturn(Object instance, Object value);

    public abstract void populate(JsonParser parser, ReadContext context, Object instance);

    public abstract Object resolve(JsonParser parser, ReadContext context, Object instance);

    public abstract void collectReferences(SchemaVisitor visitor);

    public abstract void visit(Object instance, Object value);
}
