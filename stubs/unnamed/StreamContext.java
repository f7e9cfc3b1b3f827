// Stand-in for a part of the bundled JSON data-binding library: the nesting context of a token stream.
package unnamed;

public abstract class StreamContext {
    /** 0 root, 1 object, 2 array. */
    public int type;
    public int index;

    public abstract String getName();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public abstract StreamContext getParent();
}
