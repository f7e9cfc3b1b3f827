/*
 * Position over a CursorSource; index starts at -1, one below the first valid index 0.
 */
package unnamed;

public final class SourceCursor {
    public final CursorSource source;
    public int index;

    public SourceCursor(CursorSource source) {
        this.source = source;
        this.index = -1;
    }
}
