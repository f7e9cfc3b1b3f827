// Stand-in for a part of the bundled collections library: the map-backed multimap (a second name of it).
package unnamed;

public abstract class SizeTracker extends MapBasedMultimap {
}
