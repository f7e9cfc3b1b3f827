// Stand-in for a part of the bundled JSON data-binding library: the appended-attribute annotation.
package unnamed;

public @interface AppendAttribute {
}
