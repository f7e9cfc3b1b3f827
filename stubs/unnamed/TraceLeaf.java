// Stand-in for a part of the bundled media library (androidx.media3): an MP4 leaf box.
package unnamed;

public final class TraceLeaf extends TreeBase {
    public TraceLeaf(int type) {
        super(type);
    }
}
