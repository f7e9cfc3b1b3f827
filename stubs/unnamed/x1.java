// Stand-in for a part of the bundled JSON data-binding library: the annotated class (obfuscated name).
package unnamed;

public class x1 {
}
