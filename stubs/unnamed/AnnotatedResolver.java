// Stand-in for a part of the bundled JSON data-binding library: the annotated-class resolver (the raw class carries the annotations).
package unnamed;

public final class AnnotatedResolver {
    public static Object resolve(BaseConfig config, ResolvedType type, BaseConfig mixIns) {
        return type.rawType;
    }
}
