/*
 * Contract for a frame pipeline: it is prepared, given an overlay, listener and format, fed timed
 * frames, flushed and released.
 */
package unnamed;

public interface PlaybackPipeline {
    void prepare() throws EncodeException;

    void setOverlay(FrameQueue frameQueue);

    void setOutputListener(FrameListener frameListener);

    void setFormat(DownloadRequest downloadRequest);

    void queueFrame(DynamicHolder holder, GlTextureInfo frameInfo, long time);

    void flush(GlTextureInfo frameInfo);

    void release();
}
