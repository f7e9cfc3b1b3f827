package unnamed;

/**
 * Base class for objects identified by a name, which is also
 * their string form.
 */
public abstract class NamedValue2 implements MetadataEntry {
    public final String name;

    /**
     * The name is kept as given and toString returns it unchanged.
     */
    public NamedValue2(String str) {
        name = str;
    }

    @Override
    public String toString() { return name; }
}
