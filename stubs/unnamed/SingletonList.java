// Stand-in for a part of a bundled library (Guava): SingletonImmutableList.
package unnamed;

public final class SingletonList extends rr {
    public SingletonList(Object element) {
        super(new Object[] {element}, 1);
    }
}
