/*
 * Finds the last granule of an Ogg stream, then seeks to a target granule by interpolating byte
 * positions between known pages. The caller repeatedly calls readSeekPosition, which advances
 * searchState. Each call returns a byte position to move the input to, -1 when there is nothing to
 * do, or -(lowGranule + 2) once the page before the target is found. startSeek must come after
 * lastGranule is known, because it clamps the target and sets the high bound from it.
 * createSeekMap returns null while lastGranule is still 0.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Bisection/interpolation search for OGG pages.
 *
 * State machine (searchState):
 *   STATE_NEED_FIRST_PAGE → STATE_NEED_LAST_PAGE → STATE_IDLE
 *   STATE_SEARCH_FOR_TARGET → STATE_SKIP_TO_END → STATE_IDLE
 */
public final class OggPageSeeker extends OggSeeker {

    private static final byte STATE_NEED_FIRST_PAGE = 0;
    private static final byte STATE_NEED_LAST_PAGE = 1;
    private static final byte STATE_SEARCH_FOR_TARGET = 2;
    private static final byte STATE_SKIP_TO_END = 3;
    private static final byte STATE_IDLE = 4;

    public final OggPageHeader pageReader;
    public final StreamReader streamReader;
    /**
     * Granule of the stream's final page; 0 until the end of the stream has been scanned or was
     * given to the constructor.
     */
    public long lastGranule;

    /**
     * Input position when the first-page state ran; it is returned after the end scan so the
     * caller goes back there.
     */
    public long firstPagePosition;

    public byte searchState;
    public long targetGranule;
    
    /**
     * Byte window still being searched, paired with lowGranule and highGranule for interpolation.
     */
    public long searchStart;
    
    /**
     * Fixed byte range of the stream; the constructor requires 0 <= streamStart < streamEnd.
     */
    public final long streamStart;
    public final long streamEnd;
    public long searchEnd;

    public long lowGranule;
    public long highGranule;

    public OggPageSeeker(StreamReader streamReader, long streamStart, long streamEnd, long pageSize, long granule,
            boolean isLastPage) {
        Checks.checkArgument(streamStart >= 0 && streamEnd > streamStart);
        this.streamReader = streamReader;
        this.streamStart = streamStart;
        this.streamEnd = streamEnd;
        // When the given page spans the whole range or is the last page, its granule is already
        // the last one and no end scan is needed.
        if (pageSize != streamEnd - streamStart && !isLastPage) {
            searchState = STATE_NEED_FIRST_PAGE;
        } else {
            this.lastGranule = granule;
            searchState = STATE_IDLE;
        }
        pageReader = new OggPageHeader();
    }

    @Override
    public void startSeek(long granule) {
        // Keeps the target inside the stream; with lastGranule 48000, a request for 50000 becomes
        // 47999.
        targetGranule = Util.clamp(granule, 0, lastGranule - 1);
        searchState = STATE_SEARCH_FOR_TARGET;
        searchStart = streamStart;
        searchEnd = streamEnd;
        lowGranule = 0;
        highGranule = lastGranule;
    }

    @Override
    public SeekMap createSeekMap() {
        return lastGranule != 0 ? new GranuleSeekMap(this) : null;
    }

    @Override
    public long readSeekPosition(ExtractorInput input) throws IOException {
        long end;
        switch (searchState) {
            case STATE_NEED_FIRST_PAGE:
                firstPagePosition = input.position;
                searchState = STATE_NEED_LAST_PAGE;
                // 65307 is 27 + 255 + 255×255, the largest page the Ogg format allows, so the last
                // page begins within this many bytes of the end. If that point is not past the
                // current position, the scan starts here instead.
                end = streamEnd - 65307;
                if (end > firstPagePosition) {
                    return end;
                }
                // fall through
            case STATE_NEED_LAST_PAGE:
                OggPageHeader oggPageReader = pageReader;
                // Clears stale header fields so a failed populate cannot leave old granule or size
                // values behind.
                oggPageReader.headerType = 0;
                oggPageReader.granulePosition = 0;
                oggPageReader.pageSequence = 0;
                oggPageReader.headerSize = 0;
                oggPageReader.bodySize = 0;
                if (!oggPageReader.skipToNextPage(input, -1)) {
                    throw new EOFException();
                }
                oggPageReader.populate(input, false);
                input.skipFully(oggPageReader.headerSize + oggPageReader.bodySize, false);
                // Walk forward page by page; the granule of the last complete page is the stream's last granule.
                long granule;
                while (true) {
                    granule = oggPageReader.granulePosition;
                    // Bit 4 of the header type marks the end-of-stream page. The loop also stops
                    // when no page follows, when streamEnd is reached or when a header cannot be
                    // read.
                    if ((oggPageReader.headerType & 4) == 4 || !oggPageReader.skipToNextPage(input, -1)
                            || input.position >= streamEnd || !oggPageReader.populate(input, true)) {
                        break;
                    }
                    int len = oggPageReader.headerSize + oggPageReader.bodySize;
                    try {
                        input.skipFully(len, false);
                    } catch (EOFException ignored) {
                        // A truncated final page is dropped, keeping the granule of the last page
                        // that could be skipped whole.
                        break;
                    }
                }
                this.lastGranule = granule;
                this.searchState = STATE_IDLE;
                return this.firstPagePosition;

            case STATE_SEARCH_FOR_TARGET:
                long nextPosition;
                if (searchStart == searchEnd) {
                    nextPosition = -1;
                } else {
                    long pos = input.position;
                    // No page before searchEnd: try again from searchStart, and give up with 0 if
                    // the search already started there.
                    if (!pageReader.skipToNextPage(input, searchEnd)) {
                        nextPosition = searchStart;
                        if (nextPosition == pos) {
                            Logger.malformed("No ogg page can be found.");
                            return 0;
                        }
                    } else {
                        pageReader.populate(input, false);
                        // Resets peeking so the next read starts again from the page found.
                        input.peekPosition = 0;
                        long pageGran = pageReader.granulePosition;
                        long granuleDiff = targetGranule - pageGran;
                        int pe = pageReader.headerSize + pageReader.bodySize;
                        // A page at most 71999 granules before the target is close enough; the
                        // rest is done by the linear scan.
                        if (granuleDiff >= 0 && granuleDiff < 72000) {
                            nextPosition = -1;
                        } else {
                            // A page past the target moves the window end to where this page
                            // search began; otherwise the start moves just past this page.
                            if (granuleDiff < 0) {
                                searchEnd = pos;
                                highGranule = pageGran;
                            } else {
                                searchStart = input.position + pe;
                                lowGranule = pageGran;
                            }
                            // Windows under 100000 bytes are collapsed, so the linear scan starts
                            // at searchStart.
                            if (searchEnd - searchStart < 100000) {
                                searchEnd = searchStart;
                                nextPosition = searchStart;
                            } else {
                                // Backs off one page length, or two when the target is behind, and
                                // then interpolates. For example, a 1000000-byte window,
                                // granuleDiff 10000, a granule span of 100000, a position of
                                // 500000 and a 4000-byte page give 100000 + 496000 = 596000,
                                // clamped into the window.
                                long d = pe * (granuleDiff <= 0 ? 2L : 1L);
                                long offset = input.position - d;
                                nextPosition = Util.clamp(
                                        (searchEnd - searchStart) * granuleDiff / (highGranule - lowGranule) + offset,
                                        searchStart, searchEnd - 1);
                            }
                        }
                    }
                }
                if (nextPosition != -1) {
                    return nextPosition;
                }
                searchState = STATE_SKIP_TO_END;
                // fall through
            case STATE_SKIP_TO_END:
                OggPageHeader oggPageReader2 = pageReader;
                while (true) {
                    oggPageReader2.skipToNextPage(input, -1);
                    oggPageReader2.populate(input, false);
                    if (oggPageReader2.granulePosition > this.targetGranule) {
                        input.peekPosition = 0;
                        searchState = STATE_IDLE;
                        // lowGranule holds the granule of the last page at or before the target,
                        // or the window's low bound if none was passed.
                        return -(lowGranule + 2);
                    }
                    int len2 = oggPageReader2.headerSize + oggPageReader2.bodySize;
                    input.skipFully(len2, false);
                    searchStart = input.position;
                    // Each skipped page moves the window start and low granule forward, so they
                    // track the last page not past the target.
                    lowGranule = oggPageReader2.granulePosition;
                }

            case STATE_IDLE:
                return -1;

            default:
                Logger.unexpectedState();
                return 0;
        }
    }
}
