// Stand-in for a part of the bundled JSON data-binding library: the contextual serializer interface.
package unnamed;

public interface ContextualSerializer {
    ValueSerializer createContextual(SerializerContext provider, ObjectMapperContext property);
}
