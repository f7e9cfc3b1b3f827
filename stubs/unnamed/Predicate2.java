// Stand-in for a part of the bundled collections library: the predicate interface.
package unnamed;

public interface Predicate2 {
    boolean apply(Object input);
}
