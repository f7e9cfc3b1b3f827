// Stand-in for a part of the bundled media library (androidx.media3): the Format of a muxed track.
package unnamed;

public class TrackFormat {
    public String mimeType;
    public int rotation;
}
