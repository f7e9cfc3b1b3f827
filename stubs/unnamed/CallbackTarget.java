// Stand-in for a part of the bundled media library (androidx.media3): the target that owns the item sink and the result handler.
package unnamed;

public class CallbackTarget {
    public Sink sink;
    public Callback handler;
}
