// Stand-in for a part of the bundled androidx emoji2 library: an emoji's metadata (its code points read by index), with its cached has-glyph state.
package unnamed;

public abstract class TrieKey {
    /** 0 unknown, 1 no glyph, 2 has glyph. */
    public byte state;
    public final TableReader table;

    public TrieKey(TableReader table) {
        this.table = table;
    }

    public TableReader metadata() {
        return table;
    }

    public abstract int at(int index);
}
