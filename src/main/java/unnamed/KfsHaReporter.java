/*
 * Holds one shared HaEventReporter and forwards a credential parameter's event data to it.
 * Reporting without a reporter only logs. Anything thrown, including while reading the event data,
 * is logged instead of propagated.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.kfs.exception.KfsException;

public class KfsHaReporter {
    private static final String LOG_TAG = "KfsHA";
    private static HaEventReporter haInstance;

    public static void setHaInstance(HaEventReporter ha) throws KfsException {
        if (ha == null) throw new KfsException(100002, "haInstance is null");
        haInstance = ha;
    }

    public static void report(Context context, CredentialParamsBase kfsCredentialParam) throws KfsException {
        // Read once, so a concurrent setHaInstance cannot change it between the check and the
        // call.
        HaEventReporter ha = haInstance;
        if (ha == null) {
            Logger.e(LOG_TAG, "haInstance is null, don't report..");
            return;
        }
        try {
            ha.onEvent(context, kfsCredentialParam.getEventData());
        } catch (Throwable t) {
            Logger.e(LOG_TAG, "onEvent get exception : " + t.getMessage());
        }
    }
}
