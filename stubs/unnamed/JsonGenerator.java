// Stand-in for a part of the bundled JSON data-binding library: the token generator.
package unnamed;

public abstract class JsonGenerator {
    public abstract void writeStartArray(int size, Object forValue);

    public abstract void writeEnd();

    public abstract WritableTypeId writeTypePrefix(WritableTypeId typeId);

    public abstract WritableTypeId writeTypeSuffix(WritableTypeId typeId);
}
