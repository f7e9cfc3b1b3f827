// Stand-in for a part of a bundled JSON library: JsonSerializer (no members are used here).
package unnamed;

public abstract class ValueSerializer {
}
