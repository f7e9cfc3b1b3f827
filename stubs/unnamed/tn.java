// Stand-in for a part of a bundled library (Guava): ImmutableMap (no members are used).
package unnamed;

public class tn {
}
