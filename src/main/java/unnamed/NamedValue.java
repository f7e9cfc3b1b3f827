/*
 * A BaseTag that carries a fixed string value. Changing the key yields a copy rather than altering
 * this instance, and getValue returns the stored string.
 */
package unnamed;

public final class NamedValue extends BaseTag {
    public final String value;

    public NamedValue(IdResolver idResolver, ObjectMapperContext kwId, String value) {
        super(idResolver, kwId);
        this.value = value;
    }

    @Override
    public final TypeSerializer withKey(ObjectMapperContext kwId) {
        // The check compares references, so passing the same context returns this instance and
        // allocates nothing.
        if (key == kwId) {
            return this;
        }
        return new NamedValue(this.idResolver, kwId, this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
