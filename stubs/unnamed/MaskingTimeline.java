// Stand-in for a part of the bundled media library (androidx.media3): the placeholder timeline's period uid.
package unnamed;

public final class MaskingTimeline {
    public static final Object MASKING_EXTERNAL_PERIOD_UID = new Object();
}
