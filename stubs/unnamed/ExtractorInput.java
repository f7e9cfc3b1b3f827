// Stand-in for a part of the bundled media library (androidx.media3): ExtractorInput, here over bytes held in memory.
package unnamed;

import java.io.EOFException;

public class ExtractorInput {
    public final byte[] data;
    public final long length;
    public long position;
    /** Bytes peeked past position since the last reset (set to 0 to rewind the peek). */
    public int peekPosition;

    public ExtractorInput(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    /** Copies the next bytes after the peek position without consuming them. */
    public boolean peek(byte[] target, int offset, int count, boolean allowEndOfInput) throws EOFException {
        if (!available(position + peekPosition, count, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, (int) position + peekPosition, target, offset, count);
        peekPosition += count;
        return true;
    }

    public boolean read(byte[] target, int offset, int count, boolean allowEndOfInput) throws EOFException {
        if (!available(position, count, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, (int) position, target, offset, count);
        position += count;
        peekPosition = 0;
        return true;
    }

    public boolean skipFully(int count, boolean allowEndOfInput) throws EOFException {
        if (!available(position, count, allowEndOfInput)) {
            return false;
        }
        position += count;
        peekPosition = 0;
        return true;
    }

    private boolean available(long from, int count, boolean allowEndOfInput) throws EOFException {
        if (from + count <= length) {
            return true;
        }
        if (allowEndOfInput) {
            return false;
        }
        throw new EOFException();
    }
}
