// Stand-in for a part of the bundled collections library: the predicate interface.
package unnamed;

public interface Predicate {
    boolean apply(Object input);
}
