// Stand-in for a part of the bundled JSON data-binding library: the read-only map of known serializers.
package unnamed;

public abstract class SerializerMap {
    public abstract ValueSerializer forType(ElementKey type);

    public abstract ValueSerializer forClass(Class type);
}
