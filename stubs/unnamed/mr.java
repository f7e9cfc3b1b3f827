// Stand-in for a part of a bundled library (Guava): the empty immutable map.
package unnamed;

public final class mr {
    public static final tn j = new tn();
}
