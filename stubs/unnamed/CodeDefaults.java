// Stand-in for a part of the bundled collections library: the holder of the code fallback value.
package unnamed;

public final class CodeDefaults {
    public static FallbackValue fallback;
}
