// Stand-in for a part of the bundled media library (androidx.media3): an event dispatch whose holder targets the collector.
package unnamed;

public class ResultDispatch {
    public Callback holder;
}
