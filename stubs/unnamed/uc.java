// Stand-in for a part of the bundled JSON data-binding library: the contextual serializer interface (obfuscated name).
package unnamed;

public interface uc {
    ValueSerializer b(SerializerContext provider, ObjectMapperContext property);
}
