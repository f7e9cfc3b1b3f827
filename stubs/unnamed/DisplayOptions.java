// Stand-in for a part of a bundled image library: the display options of a delivered bitmap (no members are used).
package unnamed;

public class DisplayOptions {
}
