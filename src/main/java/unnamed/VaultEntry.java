package unnamed;

/** A file in the vault: its id, name, MIME type and when it was added. */
public final class VaultEntry {
    public final String id;
    public final String name;
    public final String mimeType;
    public final long createdAt;

    public VaultEntry(String id, String name, String mimeType, long createdAt) {
        this.id = id;
        this.name = name;
        this.mimeType = mimeType;
        this.createdAt = createdAt;
    }
}
