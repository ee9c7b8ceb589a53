package unnamed;

/**
 * Receives the power state changes a caller registered for with PowerKitClient.registerCallback.
 */
public interface PowerKitCallback {
    void onPowerBaseLineUsing(String module, String pkgName, long elapse, int type);

    void onStateChanged(int stateType, int eventType, int pid, String pkg, int uid);
}
