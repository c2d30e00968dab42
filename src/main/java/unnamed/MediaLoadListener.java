/*
 * Receives load-lifecycle callbacks for a media period, each keyed by a media index and a
 * PeriodId. Only the start call takes a load type, the data-sent call takes no LoadInfo, and the
 * error call adds the IOException and a busy flag.
 */
package unnamed;

import java.io.IOException;

public interface MediaLoadListener {

    void notifyLoadStarted(int mediaIndex, PeriodId mediaPeriodIdentifier, LoadInfo loadEventInfo, LoadData mediaLoadData, int loadType);

    void notifyDataSent(int mediaIndex, PeriodId mediaPeriodIdentifier, LoadData mediaLoadData);

    void notifyLoadCompleted(int mediaIndex, PeriodId mediaPeriodIdentifier, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void notifyLoadCanceled(int mediaIndex, PeriodId mediaPeriodIdentifier, LoadInfo loadEventInfo, LoadData mediaLoadData);

    void notifyLoadError(int mediaIndex, PeriodId mediaPeriodIdentifier,
                         LoadInfo loadEventInfo, LoadData mediaLoadData,
                         IOException error, boolean wasBusy);
}
