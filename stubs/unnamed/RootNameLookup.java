// Stand-in for a part of the bundled JSON data-binding library: the root-name lookup.
package unnamed;

public final class RootNameLookup {
    public static final RootNameLookup DEFAULT = new RootNameLookup();
}
