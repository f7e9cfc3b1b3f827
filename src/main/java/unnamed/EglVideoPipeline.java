/*
 * Draws incoming GL textures into an encoder session, creating the EGL display and the session
 * lazily on the first queued frame. queueFrame passes the frame's size to initialize, draws the
 * texture at the given timestamp and reports encode or EGL failures to the listener. prepare
 * releases the session and the EGL state. flush adds a frame to the input queue and signals it,
 * and release forwards to the output stage. The setters replace the queues and listener created in
 * the constructor.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;

import java.util.Arrays;

public final class EglVideoPipeline implements PlaybackPipeline {
    public final Context context;
    public final Checks checks;
    public final RecordingOptions options;
    public FrameQueue inputQueue;
    public OutputStage outputStage;
    public ErrorSink listener;
    public int width;
    public int height;
    public EGLDisplay eglDisplay;
    public EncoderSession session;

    public EglVideoPipeline(Context context, Checks checks, RecordingOptions options) {
        this.context = context;
        this.checks = checks;
        this.options = options;
        // -1 marks the size as not yet chosen; initialize copies in the first frame's size while
        // either value is -1, and later sizes are ignored.
        width = -1;
        height = -1;

        inputQueue = new PacketQueue((byte) 10, false);

        outputStage = new PacketQueue((byte) 11, false);

        listener = new Checks((byte) 14);
    }

    public void initialize(int width, int height) {
        if (eglDisplay == null) {
            eglDisplay = TaskBase.getEglDisplay();
        }

        EGL14.eglGetCurrentContext();

        if (this.width == -1 || this.height == -1) {
            this.width = width;
            this.height = height;
        }
        checks.getClass();

        // The session is built once; later frames reuse it even if their size differs from the
        // stored width and height.
        if (session == null) {
            // Builds a one-element list holding the output size.
            CollectPreconditions.checkNonNegative(4, "initialCapacity");
            Object[] items = new Object[4];
            var size = SizeSpec.of(this.width, this.height);
            int capacity = CapacityMath.grow(4, 1);
            // The four-slot array is enlarged only when the computed capacity exceeds 4.
            if (capacity > 4) {
                items = Arrays.copyOf(items, capacity);
            }
            items[0] = size;
            var sizes = ArrayFactory.toList(1, items);
            var tags = RegularImmutableList.EMPTY;
            // Mode 1 passes flag value 2 to the session; any other mode passes 0.
            var capturePreviews = options.mode == 1;
            int flags = capturePreviews ? 2 : 0;
            session = EncoderSession.create(context, sizes, tags, options, flags);
        }
    }

    @Override
    public void prepare() throws EncodeException {
        // With no frame ever queued there is no session to release, but the EGL release still runs
        // and its EglException is rethrown as EncodeException.
        if (session != null) {
            session.release();
        }

        try {
            TaskBase.release();
        } catch (EglException e) {
            throw new EncodeException(e);
        }
    }

    @Override
    public void setOverlay(FrameQueue queue) {
        inputQueue = queue;
        queue.signal();
    }

    @Override
    public void setOutputListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFormat(DownloadRequest format) {
        outputStage = format;
    }

    @Override
    public void queueFrame(DynamicHolder frameSource, GlTextureInfo frame, long presentationTimeUs) {
        try {
            // Keeps both checked exceptions legal in the catch clause.
            if (false) {
                throw (EncodeException) null;
            }
            if (false) {
                throw (EglException) null;
            }
            initialize(frame.width, frame.height);
            session.getClass();
            session.drawFrame(frame.texId, presentationTimeUs);
        } catch (EncodeException | EglException e) {
            // The reported error carries the frame's timestamp; the frame itself is dropped.
            listener.onError(EncodeException.wrap(e, presentationTimeUs));
        }
    }

    @Override
    public void flush(GlTextureInfo frame) {
        inputQueue.add(frame);
        inputQueue.signal();
    }

    @Override
    public void release() {
        outputStage.release();
    }
}
