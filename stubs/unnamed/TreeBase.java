// Stand-in for a part of the bundled media library (androidx.media3): the MP4 box base (Mp4Box) with its four-character type.
package unnamed;

public abstract class TreeBase {
    public final int type;

    public TreeBase(int type) {
        this.type = type;
    }

    public static String typeName(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }

    @Override
    public String toString() {
        return typeName(type);
    }
}
