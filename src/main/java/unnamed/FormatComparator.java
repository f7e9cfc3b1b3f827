package unnamed;

import java.util.Comparator;

/** Mode 9 orders VideoFormats by height and mode 10 AudioCandidates by quality, highest first. */
public final class FormatComparator implements Comparator {
    public final byte mode;

    public FormatComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 9:
                return Integer.compare(((VideoFormat) b).height, ((VideoFormat) a).height);
            default:
                return Integer.compare(((AudioCandidate) b).quality, ((AudioCandidate) a).quality);
        }
    }
}
