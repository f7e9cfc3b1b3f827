// Stand-in for a part of the bundled concurrency library: the future listener (obfuscated name).
package unnamed;

public interface ap {
}
