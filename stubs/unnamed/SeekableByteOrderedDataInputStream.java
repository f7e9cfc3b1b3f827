// Stand-in for a part of the bundled androidx exifinterface library: SeekableByteOrderedDataInputStream.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class SeekableByteOrderedDataInputStream {
    public final InputStream input;
    public long position;

    /**
     * No markSupported check here, unlike the library's constructor, which rejects a stream that
     * cannot mark.
     */
    public SeekableByteOrderedDataInputStream(InputStream input) {
        this.input = input;
        input.mark(Integer.MAX_VALUE);
    }

    public void seek(long target) throws IOException {
        if (target < position) {
            input.reset();
            position = 0;
        }
        while (position < target) {
            long skipped = input.skip(target - position);
            if (skipped <= 0) {
                throw new IOException("Cannot seek to " + target);
            }
            position += skipped;
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = input.read(buffer, offset, length);
        if (n > 0) {
            position += n;
        }
        return n;
    }
}
