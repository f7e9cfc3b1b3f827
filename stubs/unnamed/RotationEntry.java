// Stand-in for a part of the bundled media library (androidx.media3): Mp4OrientationData.
package unnamed;

public final class RotationEntry implements MetadataEntry {
    public final int orientation;

    public RotationEntry(int orientation) {
        this.orientation = orientation;
    }
}
