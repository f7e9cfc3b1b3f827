// Stand-in for a part of a bundled library (Guava): CharMatcher.none(), the splitter's default (no trimming).
package unnamed;

public final class CharMatchers {
    public static final CharMatchers DEFAULT = new CharMatchers();
}
