// Stand-in for a part of the bundled media library (androidx.media3): GlUtil's display and release helpers.
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

public final class TaskBase {
    public static EGLDisplay getEglDisplay() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        return display;
    }

    public static void release() throws EglException {
        if (!EGL14.eglReleaseThread()) {
            throw new EglException("eglReleaseThread failed");
        }
    }
}
