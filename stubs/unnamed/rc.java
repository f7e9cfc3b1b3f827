// Stand-in for a part of the bundled JSON data-binding library: the root-name lookup (obfuscated name).
package unnamed;

public final class rc {
    public static final rc DEFAULT = new rc();
}
