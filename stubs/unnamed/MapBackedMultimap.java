// Stand-in for a part of the bundled collections library: the navigable map-backed multimap.
package unnamed;

public abstract class MapBackedMultimap extends SortedMapBasedMultimap {
}
