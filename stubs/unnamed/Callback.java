// Stand-in for a part of the bundled libraries, one merged class chosen by kind: the JSON data-binding library's annotation map, and a callback holding the object it serves.
package unnamed;

import java.util.HashMap;

public class Callback extends AnnotationSet {
    public final byte kind;
    public Object map;
    public Object target;

    public Callback(byte kind) {
        this.kind = kind;
    }

    public Callback(byte kind, boolean empty) {
        this.kind = kind;
    }

    public Callback(HashMap map, byte kind) {
        this.map = map;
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
