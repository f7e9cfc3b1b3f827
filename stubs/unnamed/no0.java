// Stand-in for a part of the bundled JSON data-binding library: the type-parameter bindings (obfuscated name).
package unnamed;

public class no0 {
}
