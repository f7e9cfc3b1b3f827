// Stand-in for a part of the bundled libraries: one merged callback class, its role chosen by kind, with the object it serves.
package unnamed;

public class Callback {
    public final byte kind;
    public Object target;

    public Callback(byte kind) {
        this.kind = kind;
    }

    public Callback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Keeps the result and hands it to the listener, if any. */
    public void dispatch(Object result, ItemListener listener) {
        target = result;
        if (listener != null) {
            listener.onItems(result);
        }
    }
}
