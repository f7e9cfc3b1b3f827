// Stand-in for a part of the bundled media library (androidx.media3): the subtitle parser factory a transcoding output uses (no members used).
package unnamed;

public class OutputListener {
}
