// Stand-in for a part of the bundled media library (androidx.media3): a session entry with its key.
package unnamed;

public class SessionEntry {
    public Object key;
}
