/*
 * Answers every window and period query the same way, whatever the index: windows carry mediaItem
 * and are marked as placeholders.
 */
package unnamed;

public final class PlaceholderTimeline extends Timeline {
    public final MediaItem mediaItem;

    public PlaceholderTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final Period getPeriod(int index, Period target, boolean setIds) {
        Integer id;
        Object uid;
        // With setIds, the period gets id 0 and the masking timeline's external period uid;
        // otherwise both are null.
        if (setIds) {
            id = 0;
            uid = MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
        } else {
            id = null;
            uid = null;
        }

        target.set(id, uid, 0, -9223372036854775807L, 0L, true);
        return target;
    }

    @Override
    public final Window getWindow(int index, Window target, long projection) {
        target.set(this.mediaItem, false, true, null, 0L, -9223372036854775807L);
        target.isPlaceholder = true;
        return target;
    }
}
