package unnamed;

/**
 * Base class for objects identified by a name, which is also
 * their string form.
 */
public abstract class Id3Frame implements MetadataEntry {
    public final String name;

    /**
     * The name is kept as given and toString returns it unchanged.
     */
    public Id3Frame(String str) {
        name = str;
    }

    @Override
    public String toString() { return name; }
}
