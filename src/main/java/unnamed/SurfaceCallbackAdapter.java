/*
 * Forwards surface events from either a SurfaceHolder or a TextureView to one VideoOutput.
 * TextureView events create or clear the output surface and report its size. SurfaceHolder events
 * only report size changes, with 0 by 0 when the surface goes away.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbackAdapter implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    public final VideoOutput owner;

    public SurfaceCallbackAdapter(VideoOutput output) {
        this.owner = output;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each available texture gets a new Surface, which is passed to setSurface and also stored
        // on the output.
        Surface surface = new Surface(surfaceTexture);

        VideoOutput subMediaSource = this.owner;
        subMediaSource.setSurface(surface);
        subMediaSource.surface = surface;
        subMediaSource.updateSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        VideoOutput subMediaSource = this.owner;
        // The surface is cleared before the size drops to 0 by 0.
        subMediaSource.setSurface(null);
        subMediaSource.updateSize(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.owner.updateSize(width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.owner.updateSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.owner.updateSize(0, 0);
    }
}
