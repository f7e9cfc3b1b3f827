// Stand-in for a part of the bundled media library (androidx.media3): a scoring function used to order candidates.
package unnamed;

public interface Scorer {
    int score(Object item);
}
