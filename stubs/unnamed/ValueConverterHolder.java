// Stand-in for a part of the bundled JSON data-binding library: the annotated member.
package unnamed;

public abstract class ValueConverterHolder {
}
