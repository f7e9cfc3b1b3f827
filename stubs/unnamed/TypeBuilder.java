// Stand-in for a part of the bundled JSON data-binding library: the type factory of the deserialization context.
package unnamed;

public abstract class TypeBuilder {
    public abstract Context2 collectionTypeOf(Context2 elementType, Class collectionClass);

    public abstract Context2 mapTypeOf(Class mapClass, Context2 keyType, Context2 valueType);

    public abstract Context2 typeOf(Class type);

    public static PlainType unknownType() {
        return new PlainType(Object.class);
    }
}
