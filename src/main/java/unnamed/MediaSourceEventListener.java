/*
 * Callbacks about media loads, each keyed by window index and MediaPeriodId: e gets only
 * MediaLoadData, the load callbacks add a LoadEventInfo, onLoadError also gets the IOException and
 * whether the load was canceled, and v adds a track type.
 */
package unnamed;

import java.io.IOException;

/**
 * There are no default methods, so implementers must supply all five callbacks.
 */
public interface MediaSourceEventListener {

    void e(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void v(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int mediaTrackType);
}
