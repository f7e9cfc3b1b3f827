// Stand-in for a part of the bundled JSON data-binding library: the mix-in resolver (obfuscated name).
package unnamed;

public class qg0 {
}
