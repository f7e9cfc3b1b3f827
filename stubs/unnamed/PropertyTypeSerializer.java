// Stand-in for a part of the bundled JSON data-binding library: the type serializer that writes the type id as a property.
package unnamed;

public abstract class PropertyTypeSerializer extends ArrayTypeSerializer {
    public final IdResolver idResolver;
    public final ObjectMapperContext context;
    public final String propertyName;

    public PropertyTypeSerializer(IdResolver idResolver, ObjectMapperContext context, String propertyName) {
        this.idResolver = idResolver;
        this.context = context;
        this.propertyName = propertyName;
    }

    public abstract IncludeMode getPropertyKind();

    public abstract TypeSerializer withOwner(ObjectMapperContext property);

    public abstract PropertyTypeSerializer withReference(ObjectMapperContext property);
}
