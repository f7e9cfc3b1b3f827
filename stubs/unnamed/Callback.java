// Stand-in for a part of the bundled JSON data-binding library: the annotation map (annotation type to annotation).
package unnamed;

import java.util.HashMap;

public class Callback extends AnnotationSet {
    public final byte kind;
    public Object map;

    public Callback(byte kind, boolean empty) {
        this.kind = kind;
    }

    public Callback(HashMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }
}
