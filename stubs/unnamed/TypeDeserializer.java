// Stand-in for a part of the bundled JSON data-binding library: the type-information handler passed to bean deserializers.
package unnamed;

public class TypeDeserializer {
}
