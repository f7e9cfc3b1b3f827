// Stand-in for a part of the bundled media library (androidx.media3): MediaLoadData under its second name (MediaSourceEventListener takes MediaLoadData).
package unnamed;

public class MediaDetails extends MediaLoadData {
}
