// Stand-in for a part of the bundled JSON data-binding library: the default base settings.
package unnamed;

public final class DefaultBase {
    public static final DefaultBase INSTANCE = new DefaultBase();
}
