/*
 * Holds a scheme type plus an array of SchemeData, sorted by the class's own comparator, and can
 * be written to and read from a Parcel. Equality and the cached hash both depend on the type and
 * on the array's order, and the sorting constructor fixes that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Comparator<SchemeData>, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new DrmInitDataCreator((byte) 0);
    public final String schemeType;
    public final SchemeData[] schemeDatas;
    public final int schemeDataCount;
    public int cachedHashCode;

    /**
     * Reads fields in the order writeToParcel writes them; the array is not re-sorted, so it keeps
     * the order it was written in.
     */
    public DrmInitData(Parcel in) {
        this.schemeType = in.readString();
        SchemeData[] schemeDatas = in.createTypedArray(SchemeData.CREATOR);
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = this.schemeDatas.length;
    }

    /**
     * Returns this when the type is unchanged; otherwise the new instance shares the same array,
     * since cloning is off.
     */
    public DrmInitData withSchemeType(String schemeType) {
        return Objects.equals(this.schemeType, schemeType) ? this : new DrmInitData(schemeType, false, this.schemeDatas);
    }

    public DrmInitData(String schemeType, boolean cloneSchemeDatas, SchemeData... schemeDatas) {
        this.schemeType = schemeType;
        // Without cloning, the Arrays.sort below reorders the caller's own array in place.
        SchemeData[] sortedSchemeDatas = cloneSchemeDatas ? schemeDatas.clone() : schemeDatas;
        this.schemeDatas = sortedSchemeDatas;
        this.schemeDataCount = this.schemeDatas.length;
        Arrays.sort(this.schemeDatas, this);
    }

    @Override
    public int compare(SchemeData first, SchemeData second) {
        UUID common = Uuids.COMMON;
        if (common.equals(first.uuid)) {
            return common.equals(second.uuid) ? 0 : 1;
        }
        return first.uuid.compareTo(second.uuid);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DrmInitData.class != obj.getClass()) {
            return false;
        }
        DrmInitData other = (DrmInitData) obj;
        return Objects.equals(this.schemeType, other.schemeType) && Arrays.equals(this.schemeDatas, other.schemeDatas);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Zero means not yet computed; a hash that is truly 0 is just recomputed on each call,
        // with the same result.
        if (this.cachedHashCode == 0) {
            int result = this.schemeType == null ? 0 : this.schemeType.hashCode();
            this.cachedHashCode = (result * 31) + Arrays.hashCode(this.schemeDatas);
        }
        return this.cachedHashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schemeType);
        // Written with flag 0 and read back by createTypedArray in the Parcel constructor.
        dest.writeTypedArray(this.schemeDatas, 0);
    }
}
