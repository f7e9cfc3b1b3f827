// Stand-in for a part of a bundled library (Guava): the empty ImmutableList.
package unnamed;

public final class EmptyList {
    public static final rr INSTANCE = new rr(new Object[0], 0);
}
