// Stand-in for a part of the bundled JSON data-binding library: the appended-property annotation.
package unnamed;

public @interface AppendProperty {
}
