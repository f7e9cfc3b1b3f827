// Stand-in for a part of the bundled JSON data-binding library: the null-handling policies.
package unnamed;

public enum NullPolicy {
    DEFAULT
}
