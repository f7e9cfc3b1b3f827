// Stand-in for a part of the bundled JSON data-binding library: the type factory of the deserialization context.
package unnamed;

public abstract class TypeBuilder {
    public abstract ResolvedType collectionTypeOf(ResolvedType elementType, Class collectionClass);

    public abstract ResolvedType mapTypeOf(Class mapClass, ResolvedType keyType, ResolvedType valueType);

    public abstract ResolvedType typeOf(Class type);

    public static PlainType unknownType() {
        return new PlainType(Object.class);
    }
}
