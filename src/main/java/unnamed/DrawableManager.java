/*
 * Holds one process-wide DrawableManager that routes drawable lookups to the shared
 * ResourceManager after installing a DrawableHooks object on it. ensureInstalled must run before
 * instance is read, since instance stays null until then; repeat calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public static DrawableManager instance;

    public ResourceManager resourceManager;

    /**
     * Class-level synchronization makes concurrent first calls create a single instance.
     */
    public static synchronized void ensureInstalled() {
        if (instance == null) {
            instance = new DrawableManager();
            instance.resourceManager = ResourceManager.getInstance();
            ResourceManager manager = instance.resourceManager;
            DrawableHooks hooks = new DrawableHooks();
            // Hooks are installed under the resource manager's own lock.
            synchronized (manager) {
                manager.hooks = hooks;
            }
        }
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        return this.resourceManager.getDrawable(context, resId);
    }
}
