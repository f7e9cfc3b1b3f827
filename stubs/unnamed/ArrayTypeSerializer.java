// Stand-in for a part of the bundled JSON data-binding library: the type serializer that wraps values in an array.
package unnamed;

public abstract class ArrayTypeSerializer extends TypeSerializer {
    public abstract ArrayTypeSerializer withBinding(ObjectMapperContext property);
}
