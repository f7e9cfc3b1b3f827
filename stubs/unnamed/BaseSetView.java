// Stand-in for a part of the bundled collections library: the set-view base.
package unnamed;

import java.util.AbstractSet;

public abstract class BaseSetView extends AbstractSet {
    public final byte kind;

    public BaseSetView(byte kind) {
        this.kind = kind;
    }
}
