/*
 * Adapts a seekable stream to MediaDataSource and tracks the current offset, so a read at the
 * expected position needs no seek.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamMediaDataSource extends MediaDataSource {
    public final SeekableByteOrderedDataInputStream stream;
    /**
     * Next offset the stream will read from; set to -1 after an error or end of stream, which
     * forces a seek on the next read.
     */
    public long position;

    public InputStreamMediaDataSource(SeekableByteOrderedDataInputStream stream) {
        this.stream = stream;
    }

    @Override
    public long getSize() {
        // -1 tells MediaDataSource callers that the size is unknown.
        return -1;
    }

    @Override
    public int readAt(long requestedPosition, byte[] buffer, int offset, int size) {
        SeekableByteOrderedDataInputStream streamWrapper = this.stream;
        InputStream inputStream = streamWrapper.input;
        if (size == 0) {
            return 0;
        }
        try {
            if (requestedPosition < 0) {
                return -1;
            }
            long current = this.position;
            if (current != requestedPosition) {
                // A request at or beyond the current offset plus the available bytes counts as end
                // of data. Example: at 100 with 50 available, a read at 150 returns -1.
                if (current >= 0 && requestedPosition >= current + ((long) inputStream.available())) {
                    return -1;
                }
                streamWrapper.seek(requestedPosition);
                this.position = requestedPosition;
            }
            // Each read asks for at most the available byte count, so a call may return fewer
            // bytes than size.
            int n = streamWrapper.read(buffer, offset, size > inputStream.available() ? inputStream.available() : size);
            if (n < 0) {
                this.position = -1;
                return -1;
            }
            this.position += (long) n;
            return n;
        } catch (IOException e) {
            this.position = -1;
            return -1;
        }
    }

    @Override
    public void close() {
    }
}
