// Stand-in for a part of the bundled media library (androidx.media3): the player's media-period queue as it is reported.
package unnamed;

public class Source {
    public final ItemList list = new ItemList();

    public ItemList items() {
        return list;
    }
}
