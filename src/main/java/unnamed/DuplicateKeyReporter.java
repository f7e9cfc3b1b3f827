/*
 * Holds a key and its two clashing values and turns them into an IllegalArgumentException when
 * asked.
 */
package unnamed;

public final class DuplicateKeyReporter {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyReporter(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Key a with values 1 and 2 gives the message Multiple entries with same key: a=1 and a=2;
     * null parts print as null.
     */
    public IllegalArgumentException buildException() {
        return new IllegalArgumentException("Multiple entries with same key: " + String.valueOf(this.key) + "=" + String.valueOf(this.firstValue) + " and " + String.valueOf(this.key) + "=" + String.valueOf(this.secondValue));
    }
}
