// Stand-in for a part of the bundled JSON data-binding library: the ready descriptions of common JDK types (this stand-in keeps none, so each is built).
package unnamed;

public final class StandardDescriptions {
    public static TypeDescription findCached(BaseConfig config, ResolvedType type) {
        return null;
    }
}
