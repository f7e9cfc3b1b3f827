// Stand-in for a part of the bundled media library (androidx.media3): Extractor (no members are used).
package unnamed;

public interface Extractor {
}
