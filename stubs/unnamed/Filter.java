// Stand-in for a part of a bundled library: a one-method function (Guava's Function).
package unnamed;

public interface Filter {
    Object apply(Object input);
}
