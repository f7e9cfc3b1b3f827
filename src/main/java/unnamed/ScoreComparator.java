/*
 * Compares by the scorer's values in reverse. For scores 5 and 3, the result is 3 - 5 = -2, so the
 * higher-scored item sorts first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders items by descending score.
 */
public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return scorer.score(second) - scorer.score(first);
    }
}
