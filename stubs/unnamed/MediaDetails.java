// Stand-in for a part of the bundled media library (androidx.media3): MediaLoadData under its second name (the b40 listener takes f30).
package unnamed;

public class MediaDetails extends f30 {
}
