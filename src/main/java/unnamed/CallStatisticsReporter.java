/*
 * Buffers call events and forwards them to KfsHaReporter in batches. Each addEvent stores the
 * event, then flushes when the event store reports its count threshold reached or the tracker
 * reports its time window elapsed. A flush reports every stored event with the tracker's window
 * start time, then clears the store and restarts the window. The setters pass both thresholds
 * straight to those two stores.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.kfs.exception.KfsException;

public class CallStatisticsReporter {

    private final static String LOG_TAG = "CallFrequencyMonitor";

    private final Context context;

    private final String appId;

    private final String appVersion;

    private final CallEventStore callEventStore;

    private final CallStatisticsTracker frequencyStore;

    CallStatisticsReporter(String appId, String appVersion, Context context) throws KfsException {
        this.appId = appId;
        this.appVersion = appVersion;
        this.context = context;
        this.callEventStore = new CallEventStore(context);
        this.frequencyStore = new CallStatisticsTracker(context);
    }

    private void reportEvents() throws KfsException {
        for (CallEvent callEvent : callEventStore.getEvents()) {
            // Every report in one flush carries the same start time, because it is read before
            // resetStartTime runs.
            ReportBuilder kfsReport = new ReportBuilder()
                    .setAppId(appId)
                    .setAppVersion(appVersion)
                    .setEventType(callEvent.getEventType())
                    .setCount(callEvent.getCount())
                    .setDuration(callEvent.getDuration())
                    .setStartTime(frequencyStore.getStartTime())
                    .build();
            KfsHaReporter.report(context, kfsReport);
        }
    }

    public void addEvent(CallEvent callEvent) throws KfsException {
        callEventStore.addEvent(callEvent);
        if (callEventStore.isCountReached() || frequencyStore.isIntervalElapsed()) {
            Logger.info(LOG_TAG, "start report call statistic events");
            reportEvents();
            // Clearing and resetting come after reportEvents, so if a report throws, the events
            // and window start are kept for the next addEvent.
            callEventStore.clearEvents();
            frequencyStore.resetStartTime();
            Logger.info(LOG_TAG, "end report call statistic events");
        }
    }

    public void setCountThreshold(int countThreshold) {
        callEventStore.setCountThreshold(countThreshold);
    }

    public void setTimeWindow(long threshold) {
        frequencyStore.setThresholdMillis(threshold);
    }

}
