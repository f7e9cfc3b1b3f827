// Stand-in for a part of the bundled collections library: the fluent iterable base.
package unnamed;

public abstract class BaseIterable implements Iterable {
}
