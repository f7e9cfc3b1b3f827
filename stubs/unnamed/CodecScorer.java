// Stand-in for a part of the bundled media library (androidx.media3): the transformer's encoder scoring function.
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecScorer {
    int score(MediaCodecInfo codecInfo);
}
