// Stand-in for a part of the bundled media library (androidx.media3): a builder that collects items and builds the result handed to its listener.
package unnamed;

import java.util.ArrayList;

public class Sink {
    public final ArrayList<Object> items = new ArrayList<>();
    public String folder;
    public String title;
    public ItemListener listener;

    public Object build() {
        return new ArrayList<>(items);
    }
}
