// Stand-in for a part of the bundled media library (androidx.media3): a Bundleable creator, tagged by kind (no members are used).
package unnamed;

public final class BundleableCreator {
    public final byte kind;

    public BundleableCreator(byte kind) {
        this.kind = kind;
    }
}
