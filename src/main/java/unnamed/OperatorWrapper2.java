/*
 * Static wrappers over the shared implementation in QImplHolder.sharedImpl; each one catches any
 * exception, logs the call that failed, and returns a fallback value instead of throwing.
 */
package unnamed;

import android.util.Log;

public final class OperatorWrapper2 {

    public static boolean hasIccCard(int slotId) {
        try {
            return QImplHolder.sharedImpl.hasIccCard(slotId);
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.hasIccCard(" + slotId + ")'.");
            // Callers cannot tell a failed call from a slot that reports no card.
            return false;
        }
    }

    public static String getNetworkOperator(int subscriptionId) {
        try {
            return QImplHolder.sharedImpl.getNetworkOperator(subscriptionId);
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.getNetworkOperator(" + subscriptionId
                            + ")'.");
            // An empty string marks a failed call here.
            return "";
        }
    }

    public static int getVSimSubId() {
        try {
            return QImplHolder.sharedImpl.getVSimSubId();
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.getVSimSubId()'.");
            // -1 marks a failed call, so check for it before using the id.
            return -1;
        }
    }

    private static final String TAG = "OperatorWrapper";
}
