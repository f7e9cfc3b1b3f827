/*
 * A general-purpose holder: a one-byte typeTag, fixed at construction, chooses what the two
 * untyped slots primary and secondary contain. Each instance method casts those slots to the types
 * it expects, so a method works only on a holder built with a matching constructor or tag. The
 * static helpers delete atomic spans as a whole when a key press or an input-method delete touches
 * them. The instance methods cover a timestamp search over packs in a byte stream, renderer
 * creation that caches factories in a shared provider, and EGL context, surface and framebuffer
 * work. For EGL work, tag 8 makes the GL calls and other tags, such as tag 22, delegate to a
 * nested tag 8 holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.metrics.LogSessionId;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class DynamicHolder implements Releasable, Seekable {
    /**
     * Selects the branch in every method that switches on the tag; it is final, so a holder never
     * changes role after construction.
     */
    public final byte typeTag;
    /**
     * Meaning depends on typeTag: for example an EGL share context for tag 8, a nested holder for
     * tag 22, or a TimestampAdjuster for tag 24.
     */
    public Object primary;
    /**
     * Meaning depends on typeTag: for example the list of created EGL contexts for tag 8, the
     * cached context for tag 22, or the scan buffer for tag 24.
     */
    public Object secondary;

    /**
     * Allocates per-tag state; any tag without its own case, including 8, falls to the EGL
     * default.
     */
    public DynamicHolder(byte b) {
        this.typeTag = b;
        switch (b) {
            // Same starting state as the List constructor, but with an empty builder.
            case 9:
                Integer num = -2;
                int i = SetFactory.sizeHint;
                this.secondary = new SingletonSet(num);
                this.primary = new ListBuilder(4);
                return;
            case 12:
                // The DataOutputStream wraps the byte stream in primary, so anything written
                // through secondary collects in primary's buffer, which starts at 512 bytes.
                this.primary = new ByteArrayOutputStream(512);
                this.secondary = new DataOutputStream((ByteArrayOutputStream) this.primary);
                return;
            case 14:
                this.primary = new HashMap();
                return;
            case 22:
                // createEglContext, createEglSurface and createFramebufferTexture on this holder
                // fall to their default branch and delegate to this nested tag 8 holder; secondary
                // starts null and later caches the single EGL context.
                this.primary = new DynamicHolder((byte) 8);
                return;
            case 26:
                this.primary = new HashMap(64);
                this.secondary = new AtomicReference();
                return;
            case 29:
                this.primary = new ConcurrentHashMap();
                this.secondary = new ReferenceQueue();
                return;
            default:
                // EGL_NO_CONTEXT as primary means the contexts created by createEglContext share
                // with no other context; each one created is appended to the list so releaseEgl
                // can destroy it.
                this.primary = EGL14.EGL_NO_CONTEXT;
                this.secondary = new ArrayList<>();
                return;
        }
    }

    /**
     * Returns true only after it has deleted a whole atomic span; false tells the caller to run
     * its normal delete. It acts only when no modifier keys are held and the cursor is collapsed.
     * Example: a span over [3,7) with the cursor at 7 and forwardDelete false removes all of [3,7)
     * in one step.
     */
    public static boolean handleDeleteKey(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A value of -1 means there is no selection, and a non-empty selection is left to the
            // default handling.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                AtomicSpan[] spans = editable.getSpans(selectionStart, selectionEnd, AtomicSpan.class);
                if (spans != null && spans.length > 0) {
                    for (AtomicSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Backspace matches a span ending at the cursor and forward delete matches
                        // one starting at it; a cursor strictly inside a span matches in both
                        // directions.
                        if ((forwardDelete ? spanStart == selectionStart : spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                            editable.delete(spanStart, spanEnd);
                            // Only the first matching span is removed per key press.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Widens the requested delete range to cover every atomic span found in it, then deletes the
     * union inside one batch edit. Returns false, deleting nothing, for a null editable, negative
     * lengths, a non-collapsed selection, an invalid code-point range, or no atomic span in range.
     * Example with inCodePoints false: cursor 5, beforeLength 2, afterLength 0 gives [3,5); a span
     * over [1,4) widens this to [1,5).
     */
    public static boolean handleDeleteSurroundingText(BatchEditConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        int end;
        if (inCodePoints) {
            // Walk back by code points; an unpaired surrogate makes the range invalid (-1)
            start = selectionStart;
            int length = editable.length();
            // Rejects a cursor that lies outside the text.
            if (start < 0 || length < start || Math.max(beforeLength, 0) < 0) {
                start = -1;
            } else {
                boolean afterLowSurrogate = false;
                // Counts code points rather than chars: a low surrogate sets the flag and only the
                // high surrogate before it finishes the count. Example: "a" followed by one
                // surrogate pair, cursor 3, beforeLength 1: index 2 is low, index 1 is high, so
                // start becomes 1 and both chars of the pair are included.
                for (int max = Math.max(beforeLength, 0); max != 0; ) {
                    start--;
                    if (start < 0) {
                        // Running off the text start clamps to 0, unless the walk stopped between
                        // the halves of a pair.
                        start = afterLowSurrogate ? -1 : 0;
                        break;
                    }
                    char charAt = editable.charAt(start);
                    if (afterLowSurrogate) {
                        if (!Character.isHighSurrogate(charAt)) {
                            start = -1;
                            break;
                        }
                        max--;
                        afterLowSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        max--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        // A high surrogate found while walking back has no low surrogate after it
                        // in the walked range, so it is unpaired.
                        start = -1;
                        break;
                    } else {
                        afterLowSurrogate = true;
                    }
                }
            }
            // Walk forward by code points; an unpaired surrogate makes the range invalid (-1)
            int max2 = Math.max(afterLength, 0);
            end = editable.length();
            // The forward walk mirrors the backward one and moves selectionEnd itself as its
            // cursor.
            if (selectionEnd < 0 || end < selectionEnd || max2 < 0) {
                end = -1;
            } else {
                boolean afterHighSurrogate = false;
                while (true) {
                    if (max2 == 0) {
                        // selectionEnd has by now been advanced past the requested number of code
                        // points.
                        end = selectionEnd;
                        break;
                    }
                    // Reaching the text end leaves end equal to the text length, unless the last
                    // char was a high surrogate still awaiting its low half.
                    if (selectionEnd >= end) {
                        if (afterHighSurrogate) {
                            end = -1;
                        }
                        break;
                    }
                    char charAt2 = editable.charAt(selectionEnd);
                    if (afterHighSurrogate) {
                        if (!Character.isLowSurrogate(charAt2)) {
                            end = -1;
                            break;
                        }
                        max2--;
                        selectionEnd++;
                        afterHighSurrogate = false;
                    } else if (!Character.isSurrogate(charAt2)) {
                        max2--;
                        selectionEnd++;
                    } else if (Character.isLowSurrogate(charAt2)) {
                        end = -1;
                        break;
                    } else {
                        selectionEnd++;
                        afterHighSurrogate = true;
                    }
                }
            }
            // Either walk hitting an unpaired surrogate cancels the whole delete.
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            // Plain char counts, clamped to the text bounds.
            start = Math.max(0, selectionStart - beforeLength);
            end = Math.min(editable.length(), selectionEnd + afterLength);
        }
        AtomicSpan[] spans = editable.getSpans(start, end, AtomicSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        for (AtomicSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Grows the range to the union of itself and every span found, so no atomic span is
            // cut in half.
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        // The spans are taken from this editable, so their ends already lie within the text; the
        // clamp keeps the delete inside it in every case.
        int max3 = Math.max(start, 0);
        int min = Math.min(end, editable.length());
        // The batch edit lets the connection treat the delete as one change.
        connection.beginBatchEdit();
        editable.delete(max3, min);
        connection.endBatchEdit();
        return true;
    }

    /**
     * Builds a tag 27 holder through the Callback constructor, whose callback (tag 23) wraps a
     * matcher for the single char c; toList then uses that callback.
     */
    public static DynamicHolder fromChar(char c) {
        SingleCharMatcher matcher = new SingleCharMatcher(c);
        return new DynamicHolder(new Callback(matcher, (byte) 23));
    }

    /**
     * Tag 24 only. Reads up to 20000 bytes from the reader's position and walks packs with start
     * code 442, adjusting each timestamp found. A timestamp past the target returns the position
     * of the previous one, or result -1 with that timestamp when none came before. A timestamp
     * within 100000 below the target returns its own position. Otherwise the search returns -2
     * with the last timestamp seen, or NOT_FOUND. Example: target 1000000, timestamps 500000 then
     * 950000; 500000 is remembered, and 950000 plus 100000 passes the target, so it returns result
     * 0 at the second pack.
     */
    @Override
    public final SeekResult searchForTimestamp(ExtractorInput inputReader, long targetTimestamp) throws EOFException, InterruptedIOException, ParserFailureException, HttpReadException, FileSourceException, CacheReadException, AssetReadException, ContentReadException {
        long position = inputReader.position;
        // The cast to int is bounded because the count never exceeds 20000.
        int bytesToSearch = (int) Math.min(20000L, inputReader.length - position);
        ParsableByteArray buffer = (ParsableByteArray) this.secondary;
        buffer.ensureCapacity(bytesToSearch);
        inputReader.read(buffer.data, 0, bytesToSearch, false);
        int lastPackEnd = -1;
        int lastTimestampPosition = -1;
        long lastTimestamp = -9223372036854775807L;
        // Four bytes are needed to peek a start code, so a trailing partial code ends the scan.
        while (buffer.bytesRemaining() >= 4) {
            if (PsUtil.peekStartCode(buffer.data, buffer.position) != 442) {
                // Resynchronises one byte at a time until a 442 start code appears.
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long read = TimestampReader.read(buffer);
            if (read != -9223372036854775807L) {
                long timestamp = ((TimestampAdjuster) this.primary).adjust(read);
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return new SeekResult(-1, timestamp, position);
                    }
                    return new SeekResult(0, -9223372036854775807L, position + lastTimestampPosition);
                }
                // Taken after the timestamp has been read, so it points just past it within this
                // pack; a later overshoot returns this offset.
                lastTimestampPosition = buffer.position;
                if (timestamp + 100000L > targetTimestamp) {
                    return new SeekResult(0, -9223372036854775807L, position + lastTimestampPosition);
                }
                lastTimestamp = timestamp;
            }
            // Skip the rest of the pack; a truncated pack moves to the end of the data
            int limit = buffer.limit;
            // Needs 10 bytes to skip nine and read the byte whose low three bits count the extra
            // bytes to skip; anything shorter ends the scan at the limit.
            if (buffer.bytesRemaining() < 10) {
                buffer.setPosition(limit);
            } else {
                buffer.skipBytes(9);
                int readUnsignedByte = buffer.readUnsignedByte() & 7;
                if (buffer.bytesRemaining() < readUnsignedByte) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(readUnsignedByte);
                    if (buffer.bytesRemaining() >= 4) {
                        // An optional 443 header follows and is skipped by its two-byte length.
                        if (PsUtil.peekStartCode(buffer.data, buffer.position) == 443) {
                            buffer.skipBytes(4);
                            int headerLength = buffer.readUnsignedShort();
                            if (buffer.bytesRemaining() < headerLength) {
                                buffer.setPosition(limit);
                            } else {
                                buffer.skipBytes(headerLength);
                            }
                        }
                        // Skips each following packet whose code has the 0x000001 prefix by its
                        // two-byte length, clamped to the limit, and stops at the next 442, at 441
                        // or at bytes without the prefix.
                        while (buffer.bytesRemaining() >= 4) {
                            int peekStartCode = PsUtil.peekStartCode(buffer.data, buffer.position);
                            if (peekStartCode == 442 || peekStartCode == 441 || peekStartCode >>> 8 != 1) {
                                break;
                            }
                            buffer.skipBytes(4);
                            if (buffer.bytesRemaining() < 2) {
                                buffer.setPosition(limit);
                                break;
                            }
                            int packetLength = buffer.readUnsignedShort();
                            buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                        }
                    } else {
                        buffer.setPosition(limit);
                    }
                }
            }
            // The end of this pack becomes the position returned with -2 when no timestamp ends
            // the search early.
            lastPackEnd = buffer.position;
        }
        return lastTimestamp != -9223372036854775807L ? new SeekResult(-2, lastTimestamp, position + lastPackEnd) : SeekResult.NOT_FOUND;
    }

    /**
     * Points the tag 24 scan buffer at the empty array so the bytes read during the search are not
     * kept.
     */
    @Override
    public final void onSeekFinished() {
        ((ParsableByteArray) this.secondary).setData(Util.EMPTY_BYTE_ARRAY, Util.EMPTY_BYTE_ARRAY.length);
    }

    /**
     * Tag 1 only: reads key i from the ValueHolder's flags; a key that was never set reads as
     * false.
     */
    public final boolean contains(int i) {
        return ((ValueHolder) this.primary).flags.get(i);
    }

    /**
     * Tag 15 builds a VideoSink from the context in primary and the settings in secondary. Other
     * tags read a ContextProvider from primary. Cacheable items get a CachedRenderer. Video items
     * with a clip end use a tag 15 holder that is built once and stored on the provider.
     * Everything else gets a GlRenderer from a PipelineFactory that is likewise built once and
     * stored on the provider.
     */
    public final Renderer createRenderer(RendererRequest request, Looper looper, RendererContext rendererContext, RendererParams params) {
        switch (this.typeTag) {
            case 15:
                return new VideoSink(
                        (Context) this.primary,
                        request,
                        rendererContext,
                        (Settings) this.secondary,
                        params.enabled
                );
            default:
                if (RendererRequest.isCacheable(request.mediaItem)) {
                    return new CachedRenderer(
                            (CacheHolder) this.secondary,
                            request.duration
                    );
                }
                ContextProvider provider = (ContextProvider) this.primary;
                MediaItem item = request.mediaItem;
                Context context = provider.context;

                String mimeType = AnnotationMatcher.getMimeType(context, item);
                if (mimeType != null && MimeTypes.isVideo(mimeType)) {
                    ClippingConfiguration clippingConfiguration = item.clippingConfiguration;
                    clippingConfiguration.getClass();
                    // -9223372036854775807 is the no-value marker also used by searchForTimestamp,
                    // so only clips with a set end position go to the video sink.
                    if (clippingConfiguration.endPosition != -9223372036854775807L) {
                        DynamicHolder sinkFactory = provider.sinkFactory;
                        if (sinkFactory == null) {
                            Settings settings = provider.settings;

                            // The (primary, secondary, tag) constructor puts the context in
                            // primary and the settings in secondary, which is the order the tag 15
                            // branch casts them in.
                            sinkFactory = new DynamicHolder(context, settings, (byte) 15);
                            provider.sinkFactory = sinkFactory;
                        }
                        return sinkFactory.createRenderer(request, looper, rendererContext, params);
                    }
                }
                PipelineFactory pipelineFactory = provider.pipelineFactory;
                if (pipelineFactory == null) {
                    DecoderFactory decoderFactory = provider.decoderFactory;
                    LogSessionId logSessionId = provider.logSessionId;

                    pipelineFactory = new PipelineFactory(
                            context,
                            decoderFactory,
                            logSessionId);
                    provider.pipelineFactory = pipelineFactory;
                }
                Context context2 = pipelineFactory.context;
                request.getClass();

                // Both gate flags are set on the new object before the gate is built from it.
                GateFlags gateFlags = new GateFlags();
                synchronized (gateFlags) {
                    gateFlags.primaryEnabled = true;
                }
                synchronized (gateFlags) {
                    gateFlags.secondaryEnabled = true;
                }
                BufferGate bufferGate = new BufferGate(context2, gateFlags);
                bufferGate.enabled = true;

                DecoderFactory decoderFactory = pipelineFactory.decoderFactory;
                int mode = params.mode;
                Sink sink = pipelineFactory.sink;
                LogSessionId logSessionId = pipelineFactory.logSessionId;
                // The supplier is called again for each renderer built.
                FrameSource frameSource = (FrameSource) pipelineFactory.frameSourceSupplier.get();
                return new GlRenderer(
                        context2,
                        request,
                        bufferGate,
                        decoderFactory,
                        mode,
                        looper,
                        rendererContext,
                        sink,
                        logSessionId,
                        frameSource
                );
        }
    }

    /**
     * Tag 8 generates one framebuffer, binds it and attaches texId at mip level 0, checking for a
     * GL error after each step; the new framebuffer is still bound when this returns. Other tags
     * delegate to the nested holder in primary.
     */
    public final GlTextureInfo createFramebufferTexture(
            int texId,
            int width,
            int height) throws EglException {
        switch (this.typeTag) {
            case 8:
                int[] framebuffers = new int[1];
                GLES20.glGenFramebuffers(1, framebuffers, 0);
                BaseCollection.checkGlError();
                GLES20.glBindFramebuffer(36160, framebuffers[0]);
                BaseCollection.checkGlError();
                GLES20.glFramebufferTexture2D(
                        GLES20.GL_FRAMEBUFFER,
                        GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D,
                        texId,
                        0);
                BaseCollection.checkGlError();
                int framebufferId = framebuffers[0];
                return new GlTextureInfo(texId, framebufferId, width, height);
            default:
                return ((DynamicHolder) this.primary).createFramebufferTexture(
                        texId,
                        width,
                        height);
        }
    }

    /**
     * Reads the context from primary and the nested holder in the Callback's target, then links
     * them into a new pipe; both slots must already hold those types.
     */
    public final Pipe createRenderPipe() {
        Context context = (Context) this.primary;
        Callback callback = (Callback) this.secondary;

        DynamicHolder target = (DynamicHolder) callback.target;
        PipeLink link = new PipeLink(target);
        return new PipeImpl(
                context,
                link
        );
    }

    /**
     * Tag 8 creates a context that shares with primary and records it so releaseEgl can destroy
     * it. Other tags create one context through the nested holder on the first call and return
     * that cached context afterwards, whatever version or attributes later calls pass.
     */
    public final EGLContext createEglContext(
            EGLDisplay eglDisplay,
            int version,
            int[] glAttributes) throws EglException {
        switch (this.typeTag) {
            case 8:
                EGLContext createdContext = BaseCollection.createContext(
                        (EGLContext) this.primary,
                        eglDisplay,
                        version,
                        glAttributes);
                ((ArrayList<EGLContext>) this.secondary).add(createdContext);
                return createdContext;
            default:
                EGLContext context = (EGLContext) this.secondary;
                if (context == null) {
                    context =
                            ((DynamicHolder) this.primary).createEglContext(
                                    eglDisplay,
                                    version,
                                    glAttributes);
                    this.secondary = context;
                }
                return context;
        }
    }

    /**
     * Tag 8 picks config attributes from colorTransfer: 3 or 10 select the SDR set, 6 or 7 the HDR
     * set, and any other value goes to Checks.fail and then returns null if that call returns.
     * Other tags delegate to the nested holder.
     */
    public final EGLSurface createEglSurface(
            EGLDisplay display,
            Object nativeWindow,
            int colorTransfer) throws EglException {

        switch (this.typeTag) {
            case 8:
                int[] surfaceAttributes = BaseCollection.WINDOW_SURFACE_ATTRIBUTES;

                int[] configAttributes;
                if (colorTransfer == 3 || colorTransfer == 10) {
                    configAttributes = BaseCollection.SDR_CONFIG_ATTRIBUTES;
                } else if (colorTransfer == 7 || colorTransfer == 6) {
                    configAttributes = BaseCollection.HDR_CONFIG_ATTRIBUTES;
                } else {
                    Checks.fail(StringUtils.concat(colorTransfer, "Unsupported color transfer: "));
                    return null;
                }

                EGLConfig config = BaseCollection.chooseConfig(display, configAttributes);
                EGLSurface surface =
                        EGL14.eglCreateWindowSurface(
                                display,
                                config,
                                nativeWindow,
                                surfaceAttributes,
                                0);
                // Any EGL error from surface creation is reported here, before the surface is
                // returned.
                BaseCollection.checkEglError("Error creating a new EGL surface");
                return surface;
            default:
                return ((DynamicHolder) this.primary).createEglSurface(
                        display,
                        nativeWindow,
                        colorTransfer);
        }
    }

    /**
     * Both branches create the placeholder surface the same way, so the tag makes no difference
     * here.
     */
    public final EGLSurface createPbufferSurface(
            EGLContext eglContext,
            EGLDisplay eglDisplay) throws EglException {
        switch (this.typeTag) {
            case 8:
                return BaseCollection.createPlaceholderSurface(eglContext, eglDisplay);
            default:
                return BaseCollection.createPlaceholderSurface(eglContext, eglDisplay);
        }
    }

    /**
     * Tag 7 only. The constructor lookup runs under a lock on the flag; a ClassNotFoundException
     * sets the flag for good, so every later call returns null without retrying, and other lookup
     * failures are rethrown. The instance is then created outside the lock with the given
     * arguments.
     */
    public final Extractor instantiateExtractor(Object... args) {
        AtomicBoolean extensionMissing = (AtomicBoolean) this.secondary;
        Constructor constructor;
        synchronized (extensionMissing) {
            if (((AtomicBoolean) this.secondary).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((Checks) this.primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e2) {
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }

        // Null means the extension class is absent; callers must handle it.
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Builds an unmodifiable copy of the HashMap in primary on the first call and caches it in
     * secondary. Later changes to primary don't show in the returned map, because the copy is
     * kept; the method is synchronized so only one copy is built.
     */
    public final synchronized Map getCachedMap() {
        Map map = (Map) this.secondary;
        if (map == null) {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
            this.secondary = map;
        }
        return map;
    }

    /**
     * Caches the answer on the key: state 0 means not yet checked, 1 means no glyph, 2 means a
     * glyph exists. The first call copies chars [start, end) into the calling thread's
     * StringBuilder, cleared first, and tests them with the cache's paint; later calls only read
     * the state. Returns true only for state 2.
     */
    public final boolean checkGlyph(Spannable spannable, int start, int end, TrieKey key) {
        boolean z = true;
        GlyphCache glyphCache;

        if (key.state == 0) {
            glyphCache = (GlyphCache) this.secondary;

            // Read the metadata field at offset 8; the value is not used
            TableReader table = key.metadata();
            int fieldOffset = table.offsetOf(8);
            if (fieldOffset != 0) {
                table.buffer.getShort(fieldOffset + table.position);
            }
            glyphCache.getClass();

            // Collect characters in [start, end)
            ThreadLocal threadLocal = GlyphCache.BUILDER;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            for (; start < end; start++) {
                char c = spannable.charAt(start);
                sb.append(c);
            }
            TextPaint textPaint = glyphCache.paint;
            String text = sb.toString();
            int version = Glyphs.version;
            key.state = GlyphChecks.hasGlyph(textPaint, text) ? (byte) 2 : (byte) 1;
        }

        if (key.state != 2) {
            z = false;
        }
        return z;
    }

    /**
     * Status 0 posts the typeface to the callback, and any other status posts an error carrying
     * that status. Both run through the handler in secondary, so the callback is invoked on that
     * handler's thread, not the caller's.
     */
    public final void dispatchTypeface(TypefaceResult result) {
        if (result.status == 0) {
            Handler handler = (Handler) this.secondary;
            Callback callback = (Callback) this.primary;

            handler.post(new TypefaceTask(callback, result.typeface, (byte) 1));
        } else {
            Handler handler = (Handler) this.secondary;
            Callback callback = (Callback) this.primary;
            int status = result.status;

            handler.post(new ErrorTask(callback, status));
        }
    }

    /**
     * Tag 19 layout: primary is the map and secondary the listener list; the pair is stored only
     * while that list is empty.
     */
    public final void put(Object key, Object value) {
        Map map = (Map) this.primary;

        int size = ((ArrayList) this.secondary).size();
        if (size != 0) {
            ArrayList listeners =
                    (ArrayList) this.secondary;
            Listener listener = (Listener) listeners.get(size - 1);
            listener.getClass();
            throw null;
        } else {
            map.put(key, value);
        }
    }

    /**
     * Tag 8 destroys every context it created, then releases the calling thread's EGL state and
     * terminates the display, checking for an EGL error after each step. Other tags destroy only
     * their cached context, if one was created.
     */
    public final void releaseEgl(EGLDisplay display) throws EglException {
        switch (this.typeTag) {
            case 8:
                ArrayList arrayList = (ArrayList) this.secondary;
                for (int i = 0; i < arrayList.size(); i++) {
                    BaseCollection.destroyContext(
                            (EGLContext) arrayList.get(i),
                            display
                    );
                }

                EGL14.eglReleaseThread();
                BaseCollection.checkEglError("Error releasing thread");
                EGL14.eglTerminate(display);
                BaseCollection.checkEglError("Error terminating display");
                break;
            default:
                EGLContext context = (EGLContext) this.secondary;
                if (context != null) {
                    BaseCollection.destroyContext(context, display);
                }
                break;
        }
    }

    /**
     * Calling getClass makes a null sequence fail at once with a NullPointerException. Collects
     * every string the CharIterator yields, using the callback in secondary, into a list that
     * cannot be modified.
     */
    public final List toList(CharSequence charSequence) {
        charSequence.getClass();

        Callback callback = (Callback) this.secondary;
        CharIterator iterator = new CharIterator(callback, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            String part = (String) iterator.next();
            arrayList.add(part);
        }
        return Collections.unmodifiableList(arrayList);
    }

    /**
     * Looks up the HashMap in primary under this holder's lock, with a key built from the type and
     * false; returns null when nothing is stored for it.
     */
    public final ValueSerializer getByKey(ResolvedType context2) {
        ValueSerializer serializer;
        synchronized (this) {
            serializer = (ValueSerializer) ((HashMap) this.primary).get(new CacheKey(context2, false));
        }
        return serializer;
    }

    /**
     * Same lookup as getByKey but keyed by a Class; both lock on this holder.
     */
    public final ValueSerializer getByClass(Class clazz) {
        ValueSerializer serializer;
        synchronized (this) {
            serializer = (ValueSerializer) ((HashMap) this.primary).get(new CacheKey(clazz, false));
        }
        return serializer;
    }

    /**
     * Leaves both slots null; the caller fills them in.
     */
    public DynamicHolder(byte typeTag, boolean marker) {
        this.typeTag = typeTag;
    }

    public DynamicHolder(Object primary, Object secondary, byte typeTag) {
        this.typeTag = typeTag;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same as the (primary, secondary, tag) constructor, with the arguments in a different order.
     */
    public DynamicHolder(byte typeTag, Object secondary, Object primary, boolean marker) {
        this.typeTag = typeTag;
        this.secondary = secondary;
        this.primary = primary;
    }

    /** Tag 30: the controller of a connected session, running on the given looper. */
    public DynamicHolder(Session session, WakeupPolicy policy, android.os.Looper looper) {
        // The session goes into primary and the looper into secondary, with tag 30.
        this(session, looper, (byte) 30);
    }

    /**
     * The tag 24 layout used by searchForTimestamp: the adjuster goes into primary and a reusable
     * scan buffer into secondary.
     */
    public DynamicHolder(TimestampAdjuster timestampAdjuster) {
        this.typeTag = 24;
        this.primary = timestampAdjuster;
        this.secondary = new ParsableByteArray();
    }

    /**
     * Stores the application context rather than the one passed in. Tag 5 pairs it with a Checks
     * of tag 19; any other tag pairs it with a Callback of tag 9.
     */
    public DynamicHolder(Context context, byte typeTag) {
        this.typeTag = typeTag;
        switch (typeTag) {
            case 5:
                this.primary = context.getApplicationContext();
                this.secondary = new Checks((byte) 19);
                return;
            default:
                Callback callback = new Callback((byte) 9);
                this.primary = context.getApplicationContext();
                this.secondary = callback;
                return;
        }
    }

    /**
     * Tag 16 holds two strings: the built method name in primary and the prefixed form in
     * secondary.
     */
    public DynamicHolder(MethodNaming naming) {
        this.typeTag = 16;
        String methodName = naming.buildMethodName();
        String prefix = naming.withPrefix();
        this.primary = methodName;
        this.secondary = prefix;
    }

    /**
     * Tag 1: for each key in the flags, whether its flag is true or false, the value with that key
     * is copied into a new sparse array. Every key must have a value, since getClass on a null
     * value throws. Example: flag keys 3 and 7 produce a sparse array holding values 3 and 7.
     */
    public DynamicHolder(ValueHolder valueHolder, SparseArray values) {
        this.typeTag = 1;
        this.primary = valueHolder;
        SparseBooleanArray flags = valueHolder.flags;
        SparseArray selected = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            Guards.checkIndex(i, flags.size());
            int keyAt = flags.keyAt(i);
            FlagValue value = (FlagValue) values.get(keyAt);
            value.getClass();
            selected.append(keyAt, value);
        }
        this.secondary = selected;
    }

    public DynamicHolder(Callback callback) {
        this.typeTag = 27;
        this.secondary = callback;
        this.primary = CharMatchers.DEFAULT;
    }

    public DynamicHolder(TextInputView view, TextInputConfig config, GlyphCache glyphCache) {
        this.typeTag = 11;
        this.primary = view;
        this.secondary = glyphCache;
    }

    public DynamicHolder(Set set) {
        this.typeTag = 9;
        // The set must be non-empty and may contain only audio and video track types.
        Guards.checkArgument(!set.isEmpty());
        Guards.checkMessageArgument("trackTypes must only contain TRACK_TYPE_AUDIO and/or TRACK_TYPE_VIDEO.", TrackTypes.AUDIO_AND_VIDEO.containsAll(set));
        this.secondary = SetFactory.copyOf(set);
        this.primary = new ListBuilder(4);
    }

    /**
     * Tag 9: secondary is a set holding only -2, and primary is a builder, initial capacity 4,
     * seeded with every list element.
     */
    public DynamicHolder(List list) {
        this.typeTag = 9;
        Integer num = -2;
        int i = SetFactory.sizeHint;
        this.secondary = new SingletonSet(num);
        CollectionBuilder builder = new ListBuilder(4);
        builder.addAll(list);
        this.primary = builder;
    }

    /**
     * Tag 3: a cipher pattern of (0, 0) is made once and kept next to the CryptoInfo.
     */
    public DynamicHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.typeTag = 3;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Tag 10: registers a text watcher on the view and installs one shared editable factory. The
     * factory is built at most once, with the lock check repeated inside; a failed lookup of the
     * watcher class is ignored, leaving that class unset.
     */
    public DynamicHolder(TextEditView view) {
        this.typeTag = 10;
        this.primary = view;
        EditTextWatcher watcher = new EditTextWatcher(view);
        this.secondary = watcher;
        view.addTextChangedListener(watcher);
        if (EditableFactoryImpl.instance == null) {
            Object lock = EditableFactoryImpl.LOCK;
            synchronized (lock) {
                if (EditableFactoryImpl.instance == null) {
                    EditableFactoryImpl factory = new EditableFactoryImpl();
                    try {
                        EditableFactoryImpl.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                EditableFactoryImpl.class.getClassLoader());
                    } catch (Throwable e) {
                        // The watcher class is optional
                    }
                    EditableFactoryImpl.instance = factory;
                }
            }
        }
        view.setEditableFactory(EditableFactoryImpl.instance);
    }

    /**
     * Tag 7: the flag starts false, so the first instantiateExtractor call performs the
     * constructor lookup.
     */
    public DynamicHolder(Checks checks) {
        this.typeTag = 7;
        this.primary = checks;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Tag 19: starts with an empty listener list, so put writes straight into the map.
     */
    public DynamicHolder(Class type, Map map) {
        this.typeTag = 19;
        this.secondary = new ArrayList<>();
        this.primary = map;
    }
}
