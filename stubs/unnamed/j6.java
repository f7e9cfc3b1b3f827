// Stand-in for a part of the bundled libraries: the base class of m0, which hands it a kind.
package unnamed;

public class j6 {
    public final int kind;

    public j6(int kind) {
        this.kind = kind;
    }
}
