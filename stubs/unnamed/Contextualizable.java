// Stand-in for a part of the bundled JSON data-binding library: the contextual deserializer interface.
package unnamed;

public interface Contextualizable {
    ValueDeserializer createContextual(ReadContext context, ObjectMapperContext property);
}
