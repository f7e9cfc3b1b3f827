package unnamed;

import java.io.IOException;

/**
 * There are no default methods, so implementers must supply all five callbacks.
 */
public interface b40 {

    void e(int windowIndex, v30 mediaPeriodId, f30 eventTime);

    void l(int windowIndex, v30 mediaPeriodId, ny loadEventInfo, f30 eventTime);

    void q(int windowIndex, v30 mediaPeriodId, ny loadEventInfo, f30 eventTime);

    void s(int windowIndex, v30 mediaPeriodId, ny loadEventInfo, f30 eventTime, IOException error, boolean wasCanceled);

    void v(int windowIndex, v30 mediaPeriodId, ny loadEventInfo, f30 eventTime, int mediaTrackType);
}
