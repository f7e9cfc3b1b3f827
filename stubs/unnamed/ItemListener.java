// Stand-in for a part of the bundled media library (androidx.media3): the listener given a built item list.
package unnamed;

public interface ItemListener {
    void onItems(Object items);
}
