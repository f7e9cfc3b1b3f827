// Stand-in for a part of a bundled library: string concatenation helpers.
package unnamed;

public final class StringHelper {
    public static String join(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
