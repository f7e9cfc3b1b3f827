// Stand-in for a part of the bundled media library (androidx.media3): the default shader program.
package unnamed;

import android.content.Context;

public final class PipeImpl extends Pipe {
    public final Context context;
    public final PipeLink link;

    public PipeImpl(Context context, PipeLink link) {
        this.context = context;
        this.link = link;
    }
}
