// Stand-in for a part of the bundled JSON data-binding library: the type id written around a value.
package unnamed;

public class WritableTypeId {
    public final Object forValue;
    public final JsonToken valueShape;

    public WritableTypeId(Object forValue, JsonToken valueShape) {
        this.forValue = forValue;
        this.valueShape = valueShape;
    }
}
