// Stand-in for a part of the bundled collections library: the code fallback value.
package unnamed;

public class FallbackValue {
}
