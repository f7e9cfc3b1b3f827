// Stand-in for a part of the bundled JSON data-binding library: the subtype resolver (obfuscated name).
package unnamed;

public class ve0 {
}
