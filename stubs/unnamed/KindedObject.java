// Stand-in for a part of the bundled libraries: the base class of KindZeroObject, which hands it a kind.
package unnamed;

public class KindedObject {
    public final int kind;

    public KindedObject(int kind) {
        this.kind = kind;
    }
}
