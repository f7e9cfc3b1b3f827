// Stand-in for a part of a bundled library (Guava): ImmutableList, here only its factory over the first elements of an array.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ArrayFactory {
    public static List toList(int length, Object[] elements) {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(elements, length)));
    }
}
