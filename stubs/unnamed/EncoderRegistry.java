// Stand-in for a part of the bundled media library (androidx.media3): GlUtil's flush of queued GL commands.
package unnamed;

import android.opengl.GLES20;

public final class EncoderRegistry {
    public static void flush() {
        GLES20.glFlush();
    }
}
