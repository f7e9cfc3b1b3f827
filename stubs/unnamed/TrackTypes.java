// Stand-in for a part of the bundled media library (androidx.media3): the audio and video track types (C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO).
package unnamed;

import java.util.Set;

public final class TrackTypes {
    public static final Set<Integer> AUDIO_AND_VIDEO = Set.of(1, 2);
}
