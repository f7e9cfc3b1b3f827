/*
 * Holds an immutable byte position paired with an int size.
 */
package unnamed;

public final class PageLocation {

    public final long position;
    public final int size;

    public PageLocation(long position, int size) {
        this.position = position;
        this.size = size;
    }
}
