/*
 * Wraps an array of ad groups with value equality, hashing and a debug string, and provides NONE,
 * which has no groups, plus a placeholder group returned for negative indices. The array is kept
 * as given, not copied, and adGroupCount mirrors its length. toString prints fixed placeholders
 * for the id, resume position, times and offsets; only each ad's state letter and duration come
 * from the groups.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {

    /**
     * Static initializers run in textual order, so NONE is built before the static block assigns
     * REMOVED_AD_GROUP; its empty array needs no group.
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(new AdGroupState[0]);
    /**
     * Placeholder group returned for negative indices; assigned in the static block after NONE is
     * built.
     */
    public static final AdGroupState REMOVED_AD_GROUP;

    public final int adGroupCount;
    public final AdGroupState[] adGroups;

    /**
     * Keeps a reference to the caller's array, so later changes to its elements show through
     * adGroups.
     */
    public AdPlaybackState(AdGroupState[] adGroupStates) {
        this.adGroupCount = adGroupStates.length;
        this.adGroups = adGroupStates;
    }

    /**
     * Returns the ad group at the given index, or the placeholder group for a negative index.
     */
    public AdGroupState getAdGroup(int adGroupIndex) {
        if (adGroupIndex < 0) {
            return REMOVED_AD_GROUP;
        }
        // Only negative indices are mapped to the placeholder; an index at or past adGroupCount
        // throws ArrayIndexOutOfBoundsException.
        return adGroups[adGroupIndex];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdPlaybackState that = (AdPlaybackState) o;
        // adGroupCount is always adGroups.length, so comparing it first only short-cuts unequal lengths.
        return adGroupCount == that.adGroupCount
                && Arrays.equals(adGroups, that.adGroups);
    }

    @Override
    public int hashCode() {
        // For NONE, adGroupCount is 0, so result is 961; Arrays.hashCode of an empty array is 1,
        // giving 962.
        int result = (adGroupCount * 29791 + 1) * 961;
        return Arrays.hashCode(adGroups) + result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdPlaybackState(");
        stringBuilder.append("adsId=");
        stringBuilder.append("null");
        stringBuilder.append(", adResumePositionUs=");
        stringBuilder.append(0);
        stringBuilder.append(", adGroups=[");

        for (int i = 0; i < this.adGroups.length; ++i) {
            stringBuilder.append("adGroup(");
            stringBuilder.append("timeUs=");
            stringBuilder.append(0);
            stringBuilder.append(", contentResumeOffsetUs=");
            stringBuilder.append(0);
            stringBuilder.append(", ads=[");
            // durationsUs is indexed by the state position, so it must be at least as long as
            // states. A group with states {1, 3} and durations {5, 7} prints ads=[ad(state=R,
            // durationUs=5), ad(state=P, durationUs=7)].
            for (int state=0; state<adGroups[i].states.length; state++) {
                stringBuilder.append("ad(state=");
                switch (adGroups[i].states[state]) {
                    case 0:
                        stringBuilder.append('_');
                        break;
                    case 2:
                        stringBuilder.append('S');
                        break;
                    case 1:
                        stringBuilder.append('R');
                        break;
                    case 4:
                        stringBuilder.append('!');
                        break;
                    case 3:
                        stringBuilder.append('P');
                        break;
                    default:
                        stringBuilder.append('?');
                        break;
                }
                stringBuilder.append(", durationUs=");
                stringBuilder.append(adGroups[i].durationsUs[state]);
                stringBuilder.append(')');
                // Separators go only between entries, never after the last one, here and for
                // groups below.
                if (state < adGroups[i].states.length - 1) {
                    stringBuilder.append(", ");
                }
            }

            stringBuilder.append("])");
            if (i < adGroups.length - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append("])");
        return stringBuilder.toString();
    }

    static {
        // Each array is copied to max(0, its length), which is zero for this empty template, so
        // both fill calls cover an empty range and change nothing; the result is a group made of
        // empty arrays.
        AdGroupState emptyGroup = new AdGroupState(-1, new int[0], new MediaItem[0], new long[0], new String[0], new AdExtra[0]);
        int[] states = emptyGroup.states;
        int stateCount = states.length;
        int stateCapacity = Math.max(0, stateCount);
        int[] paddedStates = Arrays.copyOf(states, stateCapacity);
        Arrays.fill(paddedStates, stateCount, stateCapacity, 0);
        long[] durations = emptyGroup.durationsUs;
        int durationCount = durations.length;
        int durationCapacity = Math.max(0, durationCount);
        long[] paddedDurations = Arrays.copyOf(durations, durationCapacity);
        Arrays.fill(paddedDurations, durationCount, durationCapacity, -9223372036854775807L);
        MediaItem[] items = Arrays.copyOf(emptyGroup.mediaItems, 0);
        String[] names = Arrays.copyOf(emptyGroup.names, 0);
        AdExtra[] extras = emptyGroup.extras;
        AdExtra[] extrasCopy = Arrays.copyOf(extras, Math.max(0, extras.length));
        // REMOVED_AD_GROUP keeps the empty arrays but takes 0 as its first value, where the template used -1.
        REMOVED_AD_GROUP = new AdGroupState(0, paddedStates, items, paddedDurations, names, extrasCopy);
    }
}
