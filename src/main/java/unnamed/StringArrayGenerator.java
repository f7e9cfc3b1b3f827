/*
 * Returns a new String array of the given length.
 */
package unnamed;

import java.util.function.IntFunction;

public final class StringArrayGenerator implements IntFunction<String[]> {
    @Override
    public final String[] apply(int size) {
        return new String[size];
    }
}
