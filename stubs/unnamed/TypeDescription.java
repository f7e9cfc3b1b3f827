// Stand-in for a part of the bundled JSON data-binding library: the description of a type for one configuration.
package unnamed;

public final class TypeDescription {
    public final Object annotated;
    public final BaseConfig config;
    public final ResolvedType type;

    public TypeDescription(Object annotated, BaseConfig config, ResolvedType type) {
        this.annotated = annotated;
        this.config = config;
        this.type = type;
    }

    public static TypeDescription of(Object annotated, BaseConfig config, ResolvedType type) {
        return new TypeDescription(annotated, config, type);
    }
}
