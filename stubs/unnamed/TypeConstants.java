// Stand-in for a part of the bundled JSON data-binding library: the type constants.
package unnamed;

public final class TypeConstants {
    public static int value;
}
