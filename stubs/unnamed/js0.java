// Stand-in for a part of the bundled JSON data-binding library: the visibility checker (obfuscated name).
package unnamed;

public final class js0 {
    public static final js0 DEFAULT = new js0(tt.PUBLIC_ONLY, tt.PUBLIC_ONLY, tt.ANY, tt.ANY, tt.PUBLIC_ONLY, (byte) 0);

    public final Object getter;
    public final Object isGetter;
    public final Object setter;
    public final Object creator;
    public final Object field;
    public final byte kind;

    public js0(tt getter, tt isGetter, tt setter, tt creator, tt field, byte kind) {
        this.getter = getter;
        this.isGetter = isGetter;
        this.setter = setter;
        this.creator = creator;
        this.field = field;
        this.kind = kind;
    }
}
