// Stand-in for a part of the bundled media library (androidx.media3): OggPageHeader.
package unnamed;

import java.io.IOException;

public final class OggPageHeader {
    public int headerType;
    public long granulePosition;
    public int pageSequence;
    public int headerSize;
    public int bodySize;
    private final byte[] scratch = new byte[255];

    /** Moves the input to the next "OggS" capture pattern before the limit (-1: none); false if there is none. */
    public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
        input.peekPosition = 0;
        while ((limit == -1 || input.position + 4 < limit) && input.peek(scratch, 0, 4, true)) {
            input.peekPosition = 0;
            if (scratch[0] == 'O' && scratch[1] == 'g' && scratch[2] == 'g' && scratch[3] == 'S') {
                return true;
            }
            input.skipFully(1, false);
        }
        while ((limit == -1 || input.position < limit) && input.skipFully(1, true)) {
        }
        return false;
    }

    /** Peeks the page header at the input position; false (when quiet) if it is missing or invalid. */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        headerType = 0;
        granulePosition = 0;
        pageSequence = 0;
        headerSize = 0;
        bodySize = 0;
        input.peekPosition = 0;
        if (!input.peek(scratch, 0, 27, quiet) || scratch[0] != 'O' || scratch[1] != 'g' || scratch[2] != 'g' || scratch[3] != 'S' || scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw new IOException("Invalid Ogg page header");
        }
        headerType = scratch[5] & 0xFF;
        for (int i = 13; i >= 6; i--) {
            granulePosition = granulePosition << 8 | (scratch[i] & 0xFF);
        }
        pageSequence = (scratch[18] & 0xFF) | (scratch[19] & 0xFF) << 8 | (scratch[20] & 0xFF) << 16 | (scratch[21] & 0xFF) << 24;
        int segments = scratch[26] & 0xFF;
        headerSize = 27 + segments;
        if (!input.peek(scratch, 0, segments, quiet)) {
            return false;
        }
        for (int i = 0; i < segments; i++) {
            bodySize += scratch[i] & 0xFF;
        }
        return true;
    }
}
