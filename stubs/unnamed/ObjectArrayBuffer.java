// Stand-in for a part of the bundled JSON data-binding library: the chunked buffer for reading arrays of unknown length.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ObjectArrayBuffer {
    public final ArrayList<Object[]> fullChunks = new ArrayList<>();

    public Object[] startChunk() {
        fullChunks.clear();
        return new Object[12];
    }

    /** Keeps the full chunk and returns a larger empty one. */
    public Object[] appendChunk(Object[] fullChunk) {
        fullChunks.add(fullChunk);
        return new Object[fullChunk.length * 2];
    }

    public void completeIntoList(Object[] lastChunk, int lastCount, ArrayList result) {
        for (Object[] chunk : fullChunks) {
            result.addAll(Arrays.asList(chunk));
        }
        result.addAll(Arrays.asList(lastChunk).subList(0, lastCount));
        fullChunks.clear();
    }

    public Object[] completeToArray(int lastCount, Object[] lastChunk) {
        ArrayList result = new ArrayList();
        completeIntoList(lastChunk, lastCount, result);
        return result.toArray();
    }
}
