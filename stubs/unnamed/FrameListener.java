// Stand-in for a part of the bundled media library (androidx.media3): the error listener that hands frame-processing errors to the processor's listener.
package unnamed;

public final class FrameListener implements ErrorSink {
    public final ListListener listener;
    public final byte kind;

    public FrameListener(ListListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onError(EncodeException error) {
        listener.onResult(error);
    }
}
