// Stand-in for a part of a bundled support library: the source a SourceCursor walks (no members used).
package unnamed;

public interface CursorSource {
}
