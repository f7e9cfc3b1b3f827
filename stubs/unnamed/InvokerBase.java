// Stand-in for a part of the bundled JSON data-binding library: the standard key deserializer.
package unnamed;

public abstract class InvokerBase {
    public final int kind;
    public final Class keyClass;
    public final Object deserializer;

    public InvokerBase(int kind, Class keyClass, Object deserializer) {
        this.kind = kind;
        this.keyClass = keyClass;
        this.deserializer = deserializer;
    }

    public abstract Object fromString(ReadContext context, String text);
}
