/*
 * Wraps a PowerKitProxy behind one lazily created process-wide instance and forwards each call
 * along with the stored Context. Restriction, policy, usage, mode and callback calls pass straight
 * through and may throw RemoteException; getVersion instead answers locally with a fixed string.
 * The first getInstance call fixes the Context and connection listener for every later caller.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.android.powerkit.adapter.AppCycleUsedInfo;
import com.huawei.android.powerkit.adapter.PowerUsageState;

import java.util.List;
import java.util.Map;

public class PowerKitClient {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_9 = 9;
    public static final int TYPE_13 = 13;
    public static final int TYPE_20 = 20;
    public static final int TYPE_50 = 50;
    public static final int TYPE_51 = 51;
    /**
     * Each FLAG value is a single bit from 1 to 8192, and FLAG_ALL sets the low 16 bits, so flags
     * can be ORed into one mask.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_8192 = 8192;
    public static final int FLAG_ALL = 65535;
    private static final int INVALID_VALUE = -1;
    private static final String LOG_TAG = "HuaweiPowerKit";
    private static final String VERSION_NAME = "10.0.0.305";
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PowerKitClient instance;
    private PowerKitProxy delegate = null;
    private Context context;

    private PowerKitClient(Context context, PowerKitConnection connection) {
        this.context = context;
        delegate = new PowerKitProxy(context, connection);
    }

    /**
     * The arguments are used only on the call that creates the instance; later calls return it and
     * ignore context and listener.
     */
    public static PowerKitClient getInstance(Context context, PowerKitConnection listener) {
        if (instance == null) {
            synchronized (PowerKitClient.class) {
                if (instance == null) {
                    instance = new PowerKitClient(context, listener);
                }
            }
        }
        return instance;
    }

    /**
     * restrictApps and unrestrictApps differ only in the boolean passed to setAppsRestriction, and
     * duration goes through unchanged.
     */
    public boolean restrictApps(List<String> packageNames, long duration) throws RemoteException {
        return delegate.setAppsRestriction(context, packageNames, true, duration);
    }

    public boolean unrestrictApps(List<String> packageNames, long duration) throws RemoteException {
        return delegate.setAppsRestriction(context, packageNames, false, duration);
    }

    public boolean restrictAppsForever(List<String> packageNames) throws RemoteException {
        return delegate.setAppsRestrictionForever(context, packageNames, true);
    }

    public boolean unrestrictAppsForever(List<String> packageNames) throws RemoteException {
        return delegate.setAppsRestrictionForever(context, packageNames, false);
    }

    public boolean applyAppPolicy(String packageName, int policy, long param, String options) throws RemoteException {
        return delegate.setAppPolicy(context, true, packageName, policy, param, options);
    }

    /**
     * The removal calls pass -1 as the parameter, the same value INVALID_VALUE holds.
     * removeAppPolicy sends null options, while removeAppPolicyWithReason sends the reason in that
     * slot.
     */
    public boolean removeAppPolicy(String packageName, int policy) throws RemoteException {
        return delegate.setAppPolicy(context, false, packageName, policy, -1, null);
    }

    public boolean removeAppPolicyWithReason(String packageName, int policy, String reason) throws RemoteException {
        return delegate.setAppPolicy(context, false, packageName, policy, -1, reason);
    }

    /**
     * Goes through setPolicy with enable false and -1 for both duration and detail mode, rather
     * than through setAppPolicy.
     */
    public boolean removeAppRestriction(String packageName) throws RemoteException {
        return delegate.setPolicy(context, false, packageName, -1, -1);
    }

    public void release() throws RemoteException {
        delegate.release(context);
    }

    public List<PowerUsageState> getPowerUsage(String pkgName, long begTime, long endTime) throws RemoteException {
        return delegate.getPowerUsage(context, pkgName, begTime, endTime);
    }

    public List<AppCycleUsedInfo> getAppCycleUsage(List<String> appList) throws RemoteException {
        return delegate.getAppCycleUsage(context, appList);
    }

    public Map<String, Long> getUsageTimes() throws RemoteException {
        return delegate.getUsageTimes(context);
    }

    /**
     * Returns the fixed version string without contacting the proxy, so it never actually throws
     * despite the declared exception.
     */
    public String getVersion() throws RemoteException {
        return VERSION_NAME;
    }

    public String getCurrentPolicy() throws RemoteException {
        return delegate.getCurrentPolicy(context);
    }

    public int getCurrentMode() throws RemoteException {
        return delegate.getCurrentMode(context);
    }

    public int getStatus() throws RemoteException {
        return delegate.getStatus(context);
    }

    public boolean isEnabled() throws RemoteException {
        return delegate.isEnabled(context);
    }

    /**
     * The proxy is given the package name of the Context passed here, not the stored one, as the
     * caller name.
     */
    public boolean isPackageAllowed(Context context, String packageName, List<String> dataList)
            throws RemoteException {
        String delegateName = context.getPackageName();
        return delegate.isPackageAllowed(delegateName, packageName, dataList);
    }

    public boolean registerCallback(PowerKitCallback callback, int policy) throws RemoteException {
        return delegate.registerCallback(callback, policy);
    }

    public boolean unregisterCallback(PowerKitCallback callback, int policy) throws RemoteException {
        return delegate.unregisterCallback(callback, policy);
    }

    /**
     * The only call that sets enable true on setPolicy; removeAppRestriction sends false through
     * the same proxy method.
     */
    public boolean setPolicy(String packageName, long duration, long detailMode) throws RemoteException {
        return delegate.setPolicy(context, true, packageName, duration, detailMode);
    }

    public boolean setPowerMode(int policy, int mode) throws RemoteException {
        return delegate.setPowerMode(context, policy, mode);
    }

    public boolean setDeviceState(int type, int scene, int param) throws RemoteException {
        return delegate.setDeviceState(context, type, scene, param);
    }

    public boolean setAppLimit(String packageName, int type) throws RemoteException {
        return delegate.setAppLimit(context, packageName, type);
    }
}
