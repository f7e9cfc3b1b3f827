// Stand-in for a part of the bundled JSON data-binding library: the visibility checker.
package unnamed;

/**
 * Only stores the visibility level for each member kind and judges no member, unlike the library's
 * checker.
 */
public final class VisibilityChecker {
    public static final VisibilityChecker DEFAULT = new VisibilityChecker(Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY, Visibility.ANY, Visibility.ANY, Visibility.PUBLIC_ONLY, (byte) 0);

    public final Visibility getter;
    public final Visibility isGetter;
    public final Visibility setter;
    public final Visibility creator;
    public final Visibility field;
    public final byte kind;

    public VisibilityChecker(Visibility getter, Visibility isGetter, Visibility setter, Visibility creator, Visibility field, byte kind) {
        this.getter = getter;
        this.isGetter = isGetter;
        this.setter = setter;
        this.creator = creator;
        this.field = field;
        this.kind = kind;
    }
}
