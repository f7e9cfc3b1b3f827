// Stand-in for a part of the bundled JSON data-binding library: the buffer of creator parameters and properties.
package unnamed;

public abstract class PropertyValueBuffer {
    /** Returns true once every creator parameter has a value. */
    public abstract boolean assignParameter(ReferenceVisitor property, Object value);

    public abstract void bufferProperty(ReferenceVisitor property, Object value);

    public abstract boolean readIdProperty(String name);
}
