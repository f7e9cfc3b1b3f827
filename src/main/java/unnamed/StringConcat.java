package unnamed;

public final class StringConcat {
    /** prefix, value and suffix: wrap(60, " · ", " fps") gives " · 60 fps". */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
