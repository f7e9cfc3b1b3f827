// Stand-in for a part of the bundled JSON data-binding library: the property-name transformer of unwrapping.
package unnamed;

public class NameTransformer {
}
