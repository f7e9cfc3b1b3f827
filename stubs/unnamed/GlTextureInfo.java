// Stand-in for a part of the bundled media library (androidx.media3): GlTextureInfo (texture, framebuffer and size).
package unnamed;

import android.opengl.GLES20;

public class GlTextureInfo {
    public final int texId;
    public final int fboId;
    public final int width;
    public final int height;

    public GlTextureInfo(int texId, int fboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.width = width;
        this.height = height;
    }

    public void release() {
        if (texId != -1) {
            GLES20.glDeleteTextures(1, new int[] {texId}, 0);
        }
        if (fboId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[] {fboId}, 0);
        }
    }
}
