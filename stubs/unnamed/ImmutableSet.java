// Stand-in for a part of the bundled collections library: the immutable set.
package unnamed;

public class ImmutableSet {
    public static final ImmutableSet DEFAULT = new ImmutableSet();
}
