// Stand-in for a part of the bundled JSON data-binding library: the visibility levels (obfuscated name).
package unnamed;

public enum tt {
    ANY,
    PUBLIC_ONLY,
    NONE
}
