// Stand-in for a part of the bundled collections library: the sorted map-backed multimap.
package unnamed;

public abstract class SortedMapBasedMultimap extends SizeTracker {
}
