// Stand-in for a part of the bundled JSON data-binding library: the format settings of a property.
package unnamed;

public class FormatSpec {
}
