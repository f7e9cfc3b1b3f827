// Stand-in for a part of the bundled media library (androidx.media3): VideoFrameProcessingException.
package unnamed;

public final class EncodeException extends Exception {
    /** The presentation time of the frame that failed, or Long.MIN_VALUE when unknown. */
    public long presentationTimeUs = Long.MIN_VALUE;

    public EncodeException(Throwable cause) {
        super(cause);
    }

    public static EncodeException wrap(Exception e, long presentationTimeUs) {
        EncodeException wrapped = e instanceof EncodeException ? (EncodeException) e : new EncodeException(e);
        wrapped.presentationTimeUs = presentationTimeUs;
        return wrapped;
    }
}
