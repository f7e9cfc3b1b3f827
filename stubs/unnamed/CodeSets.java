// Stand-in for a part of the bundled collections library: the code-keyed set constants.
package unnamed;

public final class CodeSets {
    public static final ImmutableSet FIRST = new ImmutableSet();
    public static final ImmutableSet SECOND = new ImmutableSet();
}
