// Stand-in for a part of the bundled emoji support library: the metadata of one emoji (its code points read by index).
package unnamed;

public abstract class TrieKey {
    public abstract int at(int index);
}
