// Stand-in for a part of the bundled collections library: the map-backed multimap (a third name of it).
package unnamed;

public abstract class MultiValueMap extends SizeTracker {
}
