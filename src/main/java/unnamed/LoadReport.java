package unnamed;

import android.content.Context;

/**
 * The event of loading a page of a list (result 0 success, 1 failure, 2 server error; error code
 * and message; the time from request to data), handed to the engine's event tracker.
 */
public final class LoadReport {
    private static final String EVENT_ID = "0x2010203";

    private final EventData.Params params = new EventData.Params(EVENT_ID);

    private LoadReport() {
    }

    public static LoadReport create() {
        return new LoadReport();
    }

    public LoadReport setId(String id) {
        params.putString("relationId", id);
        return this;
    }

    public LoadReport setDataId(String dataId) {
        params.putString("dataId", dataId);
        return this;
    }

    public LoadReport setResult(int result) {
        params.putNumber("result", result);
        return this;
    }

    public LoadReport setErrorCode(int errorCode) {
        params.putNumber("errorCode", errorCode);
        return this;
    }

    public LoadReport setErrorMessage(String message) {
        params.putString("errorMsg", message);
        return this;
    }

    public LoadReport setCostTime(long costTime) {
        params.putNumber("elapse", costTime);
        return this;
    }

    /**
     * Hands the event to the event tracker, when one is registered.
     */
    public void report(Context context) {
        if (context == null) {
            return;
        }
        EventTracker tracker = FlexLayoutRegistry.getInstance(context).getService(EventTracker.class);
        if (tracker != null) {
            tracker.track(params.build());
        }
    }
}
