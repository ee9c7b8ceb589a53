/*
 * Static wrappers around QImplHolder.sharedImpl telephony queries that log any exception and
 * return a fallback instead.
 */
package unnamed;

public final class OperatorWrapper {
    private static final String TAG = "OperatorWrapper";

    /**
     * Callers get the same empty string for a failed call as for an empty result from the
     * implementation.
     */
    public static String getNetworkOperator(int cardIndex) {
        try {
            return QImplHolder.sharedImpl.getNetworkOperator(cardIndex);
        } catch (Exception e) {
            Logger.warn(TAG, "Exception when calling 'VSim.V_SIM_API.getNetworkOperator(" + cardIndex + ")'.");
            return "";
        }
    }

    /**
     * -1 marks failure, so callers should test for it before using the value as an id.
     */
    public static int getVSimSubId() {
        try {
            return QImplHolder.sharedImpl.getVSimSubId();
        } catch (Exception e) {
            Logger.warn(TAG, "Exception when calling 'VSim.V_SIM_API.getVSimSubId()'.");
            return -1;
        }
    }

    public static boolean hasIccCard(int cardIndex) {
        try {
            return QImplHolder.sharedImpl.hasIccCard(cardIndex);
        } catch (Exception e) {
            Logger.warn(TAG, "Exception when calling 'VSim.V_SIM_API.hasIccCard(" + cardIndex + ")'.");
            return false;
        }
    }
}
