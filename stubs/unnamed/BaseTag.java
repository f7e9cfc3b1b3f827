// Stand-in for a part of the bundled JSON data-binding library: the type serializer base bound to a property.
package unnamed;

public abstract class BaseTag extends TypeSerializer {
    public final IdResolver idResolver;
    public final ObjectMapperContext key;

    public BaseTag(IdResolver idResolver, ObjectMapperContext key) {
        this.idResolver = idResolver;
        this.key = key;
    }

    public abstract TypeSerializer withKey(ObjectMapperContext key);

    public abstract String getValue();
}
