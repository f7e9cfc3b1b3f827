/*
 * Groups three kinds of static helpers: a size- and type-checked HTTPS download, EGL and GLES
 * setup with error checks, and a copy of an item list into a sink. In the EGL helpers, each EGL
 * call is followed by checkEglError, which turns the thread's last EGL error into an EglException,
 * so a caller learns which step failed. createContext and createPlaceholderSurface each pick one
 * config through chooseConfig. The placeholder surface uses the 8-bit SDR attributes whatever
 * attributes the context was made with.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class BaseCollection {
    /**
     * The body of an HTTPS GET of url, at most maxBytes long, whose Content-Type starts with
     * typePrefix.
     */
    public static byte[] fetchBytes(URL url, int maxBytes, String typePrefix) throws IOException {
        // The same rules as the update feed: HTTPS only, no redirects, 200 only.
        HttpsURLConnection connection = Downloader.openUpdateConnection(url);
        // A null connection becomes an IOException, so callers handle one failure type for every
        // rejected request.
        if (connection == null) throw new IOException("Unexpected response");
        try (InputStream input = connection.getInputStream()) {
            String type = connection.getContentType();
            // The type is checked before any body byte is read. The prefix match lets "image/"
            // accept "image/png; charset=x".
            if (type == null || !type.startsWith(typePrefix)) throw new IOException("Unexpected content type");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1;) {
                // The check runs before the write, so the limit is exact. With maxBytes 10000, a
                // first read of 8192 passes and a second read of 8192 gives 16384 and throws. A
                // body of exactly maxBytes is accepted.
                if (output.size() + read > maxBytes) throw new IOException("Response too large");
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } finally {
            // Try-with-resources closes the stream before this runs, and this runs on success and
            // after every thrown check.
            connection.disconnect();
        }
    }

    // The base class of BaseHandler, the media library's GlUtil (EGL/GL helpers
    // for DynamicHolder's GL objects provider) and the item-list filler of DispatchRunnable kind 12.
    public static final int[] WINDOW_SURFACE_ATTRIBUTES = {EGL14.EGL_NONE};
    /**
     * RGBA at 8 bits each, no depth or stencil, renderable by GLES 2; EGL_NONE ends the list.
     */
    public static final int[] SDR_CONFIG_ATTRIBUTES = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE};
    /**
     * 10-bit colour with a 2-bit alpha needs the GLES 3 renderable bit.
     */
    public static final int[] HDR_CONFIG_ATTRIBUTES = {EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGL14.EGL_RED_SIZE, 10,
            EGL14.EGL_GREEN_SIZE, 10, EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE};

    public static void checkGlError() throws EglException {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new EglException("glError: " + error);
        }
    }

    public static void checkEglError(String message) throws EglException {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new EglException(message + ", error code: 0x" + Integer.toHexString(error));
        }
    }

    public static EGLConfig chooseConfig(EGLDisplay display, int[] attributes) throws EglException {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one config and fails when the call returns false, when nothing matched,
        // or when the slot stayed null.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0 || configs[0] == null) {
            throw new EglException("eglChooseConfig failed");
        }
        return configs[0];
    }

    public static EGLContext createContext(EGLContext shared, EGLDisplay display, int version, int[] configAttributes) throws EglException {
        int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};
        // The config is chosen again from configAttributes, and version goes into
        // EGL_CONTEXT_CLIENT_VERSION.
        EGLContext context = EGL14.eglCreateContext(display, chooseConfig(display, configAttributes), shared, attributes, 0);
        checkEglError("Error creating context");
        return context;
    }

    /** A 1x1 pbuffer surface, made current with the context. */
    public static EGLSurface createPlaceholderSurface(EGLContext context, EGLDisplay display) throws EglException {
        int[] attributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, chooseConfig(display, SDR_CONFIG_ATTRIBUTES), attributes, 0);
        checkEglError("Error creating placeholder surface");
        // Binds the context to the calling thread with this surface for both drawing and reading.
        EGL14.eglMakeCurrent(display, surface, surface, context);
        checkEglError("Error making context current");
        return surface;
    }

    public static void destroyContext(EGLContext context, EGLDisplay display) throws EglException {
        EGL14.eglDestroyContext(display, context);
        checkEglError("Error destroying context");
    }

    public static void fill(Sink sink, ItemList items, String folder, String title) {
        // Appends to the sink's existing items rather than replacing them.
        sink.items.addAll(items);
        sink.folder = folder;
        sink.title = title;
    }

    // AbstractTask extends this class, so it is not final and
    // keeps an accessible no-argument constructor.
}
