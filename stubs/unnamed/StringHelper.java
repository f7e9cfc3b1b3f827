// Stand-in for a part of the bundled JSON data-binding library: the string helpers.
package unnamed;

public final class StringHelper {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
