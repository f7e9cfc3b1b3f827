// Stand-in for a part of the bundled JSON data-binding library: the standard serializer base.
package unnamed;

public abstract class SerializerBase extends ValueSerializer {
    public final ElementKey handledType;

    public SerializerBase(ElementKey handledType) {
        this.handledType = handledType;
    }
}
