// Stand-in for a part of the bundled collections library: the array-backed set (only add is used; a hash set does that work).
package unnamed;

public class ArrayHashSet extends java.util.HashSet {
}
