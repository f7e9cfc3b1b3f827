// Stand-in for a part of the bundled media framework: the load-event listener.
package unnamed;

import java.io.IOException;

public interface ResultDispatcher {
    void deliver(Integer windowIndex, Response periodId, ResultRequest loadInfo, ResultCallback mediaLoad, IOException error, boolean wasCanceled);
}
