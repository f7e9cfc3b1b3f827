// Stand-in for a part of the bundled media library (androidx.media3): LoadEventInfo (no members are used).
package unnamed;

public class LoadEventInfo {
}
