// Stand-in for a part of the bundled androidx emoji2 library: EmojiEditableFactory (the shared instance, its lock and the layout watcher class).
package unnamed;

import android.text.Editable;

public final class EditableFactoryImpl extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EditableFactoryImpl instance;
    public static Class watcherClass;
}
