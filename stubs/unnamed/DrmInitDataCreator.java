// Stand-in for a part of the bundled media library (androidx.media3): DrmInitData's Parcelable creator.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DrmInitDataCreator implements Parcelable.Creator<DrmInitData> {
    public final byte kind;

    public DrmInitDataCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public DrmInitData createFromParcel(Parcel in) {
        return new DrmInitData(in);
    }

    @Override
    public DrmInitData[] newArray(int size) {
        return new DrmInitData[size];
    }
}
