// Stand-in for a part of the bundled libraries: string concatenation helpers.
package unnamed;

public final class StringHelper {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
