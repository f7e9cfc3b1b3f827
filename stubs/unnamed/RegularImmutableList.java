// Stand-in for a part of a bundled library (Guava): the empty immutable list (no members besides the instance are used).
package unnamed;

public final class RegularImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList();
}
