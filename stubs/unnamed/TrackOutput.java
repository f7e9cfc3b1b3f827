// Stand-in for a part of the bundled media library (androidx.media3): TrackOutput, the sink one extracted track is written to.
package unnamed;

public class TrackOutput {
}
