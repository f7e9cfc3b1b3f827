/*
 * Maps code 1 to CodeSets.FIRST, code 2 to CodeSets.SECOND, and every other code to
 * ImmutableSet.DEFAULT.
 */
package unnamed;

/**
 * Maps int codes to {@link ImmutableSet}s.
 */
public final class CodeMapper {
    public final ImmutableSet fromCode(int code) {
        if (code == 1) {
            return CodeSets.FIRST;
        } else if (code != 2) {
            FallbackValue fallback = CodeDefaults.fallback;
            return ImmutableSet.DEFAULT;
        }

        return CodeSets.SECOND;
    }

    public CodeMapper() {

    }
}
