// Stand-in for a part of the bundled JSON data-binding library: the introspector used when annotations are off.
package unnamed;

public final class EmptyFlag extends BaseFlag {
    public static final BaseFlag INSTANCE = new EmptyFlag();
}
