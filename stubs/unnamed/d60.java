// Stand-in for a part of the bundled collections library: the sorted map-backed multimap (obfuscated name).
package unnamed;

public abstract class d60 extends SizeTracker {
}
