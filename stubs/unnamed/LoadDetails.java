// Stand-in for a part of the bundled media library (androidx.media3): LoadEventInfo under its second name (MediaSourceEventListener takes LoadEventInfo).
package unnamed;

public class LoadDetails extends LoadEventInfo {
}
