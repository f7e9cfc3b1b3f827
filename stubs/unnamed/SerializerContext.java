// Stand-in for a part of the bundled JSON data-binding library: the serializer provider.
package unnamed;

public abstract class SerializerContext {
    public BaseConfig config;
    public SerializerMap knownSerializers;
    public DynamicHolder serializerCache;

    public abstract Object typeFactory();

    public abstract ValueSerializer contextualize(ValueSerializer serializer, ObjectMapperContext property);

    public abstract ValueSerializer createSerializerForType(ElementKey type);

    public abstract ValueSerializer createSerializerForClass(Class type);

    public abstract ValueSerializer unknownTypeSerializer(Object type);

    public abstract void writeNull(JsonGenerator writer);
}
