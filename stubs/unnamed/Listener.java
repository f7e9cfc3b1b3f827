// Stand-in for a part of a bundled library: a registry listener (no members are used).
package unnamed;

public class Listener {
}
