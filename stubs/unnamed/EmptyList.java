// Stand-in for a part of the bundled collections library: the shared empty immutable list.
package unnamed;

public final class EmptyList {
    public static final ArrayFactory INSTANCE = ArrayFactory.toList(0, new Object[0]);
}
