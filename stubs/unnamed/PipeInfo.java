// Stand-in for a part of the bundled media library (androidx.media3): GlTextureInfo as returned for a new framebuffer.
package unnamed;

public final class PipeInfo extends FrameInfo {
    public PipeInfo(int texId, int fboId, int width, int height) {
        super(texId, fboId, width, height);
    }
}
