// Stand-in for a part of the bundled media library (androidx.media3): LoadEventInfo under its second name (the b40 listener takes ny).
package unnamed;

public class LoadDetails extends ny {
}
