/*
 * Type serializer for the existing-property inclusion mode, whose three rebinding methods return
 * the same node when the context is unchanged by reference. Otherwise they return a new node with
 * the same id resolver and property name under the new context. Returning this avoids an
 * allocation when a caller rebinds to the context the node already has.
 */
package unnamed;

public final class ExistingPropertyNode extends PropertyTypeSerializer {
    @Override
    public final TypeSerializer withOwner(ObjectMapperContext context) {
        if (this.context == context) {
            return this;
        }
        return new ExistingPropertyNode(this.idResolver, context, this.propertyName);
    }

    @Override
    public final IncludeMode getPropertyKind() {
        return IncludeMode.EXISTING_PROPERTY;
    }

    @Override
    public final ArrayTypeSerializer withBinding(ObjectMapperContext context) {
        if (this.context == context) {
            return this;
        }
        return new ExistingPropertyNode(this.idResolver, context, this.propertyName);
    }

    @Override
    public final PropertyTypeSerializer withReference(ObjectMapperContext context) {
        if (this.context == context) {
            return this;
        }
        return new ExistingPropertyNode(this.idResolver, context, this.propertyName);
    }

    public ExistingPropertyNode(IdResolver idResolver, ObjectMapperContext context, String propertyName) {
        super(idResolver, context, propertyName);
    }
}
