// Stand-in for a part of a bundled library (Guava): CharMatcher.is(char).
package unnamed;

public final class SingleCharMatcher {
    public final char c;

    public SingleCharMatcher(char c) {
        this.c = c;
    }
}
