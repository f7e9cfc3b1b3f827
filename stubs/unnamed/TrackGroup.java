// Stand-in for a part of the bundled media library (androidx.media3): TrackGroup, the formats of one group of tracks.
package unnamed;

public final class TrackGroup {
    public final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
    }
}
