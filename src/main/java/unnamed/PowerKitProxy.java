package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.huawei.android.powerkit.adapter.AppCycleUsedInfo;
import com.huawei.android.powerkit.adapter.PowerUsageState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The power service as seen from PowerKitClient, kept inside this process: it records the
 * restrictions, policies and modes it is given and answers queries from that record. The
 * connection is told it is connected once the main looper runs, and disconnected on release.
 */
public class PowerKitProxy {
    private static final String TAG = "PowerKitProxy";
    private static final int STATUS_CONNECTED = 1;
    private static final int STATUS_RELEASED = 0;
    private final PowerKitConnection connection;
    private final Object lock = new Object();
    /** Package name to the elapsed-realtime at which its restriction ends (Long.MAX_VALUE: forever). */
    private final Map<String, Long> restrictions = new HashMap<>();
    /** "package/policy" to the elapsed-realtime at which the policy lapses. */
    private final Map<String, Long> appPolicies = new HashMap<>();
    private final Map<String, Integer> appLimits = new HashMap<>();
    private final Map<PowerKitCallback, Integer> callbacks = new HashMap<>();
    private final Map<String, Long> usageTimes = new HashMap<>();
    private final Set<String> usedPackages = new HashSet<>();
    private int currentMode = 0;
    private int status = STATUS_CONNECTED;
    private String currentPolicy = "";

    public PowerKitProxy(Context context, PowerKitConnection connection) {
        this.connection = connection;
        if (connection != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isBound()) {
                        PowerKitProxy.this.connection.onServiceConnected();
                    }
                }
            });
        }
    }

    private boolean isBound() {
        synchronized (lock) {
            return status == STATUS_CONNECTED;
        }
    }

    private void checkBound() throws RemoteException {
        if (!isBound()) {
            throw new RemoteException("power service released");
        }
    }

    private static long until(long duration) {
        return duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + duration;
    }

    private void noteUse(Context context) {
        if (context != null) {
            String pkg = context.getPackageName();
            usedPackages.add(pkg);
            Long count = usageTimes.get(pkg);
            usageTimes.put(pkg, count == null ? 1L : count + 1L);
        }
    }

    public boolean setAppsRestriction(Context context, List<String> packageNames, boolean restrict, long duration)
            throws RemoteException {
        checkBound();
        if (packageNames == null || packageNames.isEmpty()) {
            return false;
        }
        synchronized (lock) {
            noteUse(context);
            for (String pkg : packageNames) {
                if (restrict) {
                    restrictions.put(pkg, until(duration));
                } else {
                    restrictions.remove(pkg);
                }
            }
        }
        return true;
    }

    public boolean setAppsRestrictionForever(Context context, List<String> packageNames, boolean restrict)
            throws RemoteException {
        return setAppsRestriction(context, packageNames, restrict, -1);
    }

    public boolean setAppPolicy(Context context, boolean apply, String packageName, int policy, long param,
            String options) throws RemoteException {
        checkBound();
        if (packageName == null) {
            return false;
        }
        String key = packageName + "/" + policy;
        synchronized (lock) {
            noteUse(context);
            if (apply) {
                appPolicies.put(key, until(param));
                currentPolicy = key;
            } else {
                appPolicies.remove(key);
                if (key.equals(currentPolicy)) {
                    currentPolicy = "";
                }
            }
        }
        Logger.i(TAG, "setAppPolicy " + apply + " " + key + " " + options);
        return true;
    }

    public boolean setPolicy(Context context, boolean apply, String packageName, long duration, long detailMode)
            throws RemoteException {
        checkBound();
        if (packageName == null) {
            return false;
        }
        synchronized (lock) {
            noteUse(context);
            if (apply) {
                restrictions.put(packageName, until(duration));
            } else {
                restrictions.remove(packageName);
            }
        }
        return true;
    }

    public void release(Context context) throws RemoteException {
        boolean wasBound;
        synchronized (lock) {
            wasBound = status == STATUS_CONNECTED;
            status = STATUS_RELEASED;
            appPolicies.clear();
            callbacks.clear();
        }
        if (wasBound && connection != null) {
            connection.onServiceDisconnected();
        }
    }

    public List<PowerUsageState> getPowerUsage(Context context, String pkgName, long begTime, long endTime)
            throws RemoteException {
        checkBound();
        List<PowerUsageState> states = new ArrayList<>();
        synchronized (lock) {
            for (String pkg : usedPackages) {
                if (pkgName == null || pkgName.equals(pkg)) {
                    Long count = usageTimes.get(pkg);
                    states.add(new PowerUsageState(pkg, begTime, endTime, count == null ? 0 : count));
                }
            }
        }
        return states;
    }

    public List<AppCycleUsedInfo> getAppCycleUsage(Context context, List<String> appList) throws RemoteException {
        checkBound();
        List<AppCycleUsedInfo> infos = new ArrayList<>();
        if (appList == null) {
            return infos;
        }
        synchronized (lock) {
            for (String pkg : appList) {
                Long count = usageTimes.get(pkg);
                infos.add(new AppCycleUsedInfo(pkg, 0, count == null ? 0 : count.intValue()));
            }
        }
        return infos;
    }

    public Map<String, Long> getUsageTimes(Context context) throws RemoteException {
        checkBound();
        synchronized (lock) {
            return new HashMap<>(usageTimes);
        }
    }

    public String getCurrentPolicy(Context context) throws RemoteException {
        checkBound();
        synchronized (lock) {
            return currentPolicy;
        }
    }

    public int getCurrentMode(Context context) throws RemoteException {
        checkBound();
        synchronized (lock) {
            return currentMode;
        }
    }

    public int getStatus(Context context) throws RemoteException {
        synchronized (lock) {
            return status;
        }
    }

    public boolean isEnabled(Context context) throws RemoteException {
        return isBound();
    }

    /**
     * A package is allowed unless it is under a restriction that has not yet lapsed; the data
     * list is not consulted.
     */
    public boolean isPackageAllowed(String delegateName, String packageName, List<String> dataList)
            throws RemoteException {
        checkBound();
        synchronized (lock) {
            Long end = restrictions.get(packageName);
            return end == null || end <= SystemClock.elapsedRealtime();
        }
    }

    public boolean registerCallback(PowerKitCallback callback, int policy) throws RemoteException {
        checkBound();
        if (callback == null) {
            return false;
        }
        synchronized (lock) {
            Integer old = callbacks.get(callback);
            callbacks.put(callback, old == null ? policy : old | policy);
        }
        return true;
    }

    public boolean unregisterCallback(PowerKitCallback callback, int policy) throws RemoteException {
        checkBound();
        synchronized (lock) {
            Integer old = callbacks.get(callback);
            if (old == null) {
                return false;
            }
            int left = old & ~policy;
            if (left == 0) {
                callbacks.remove(callback);
            } else {
                callbacks.put(callback, left);
            }
        }
        return true;
    }

    public boolean setPowerMode(Context context, int policy, int mode) throws RemoteException {
        checkBound();
        List<PowerKitCallback> told = new ArrayList<>();
        synchronized (lock) {
            noteUse(context);
            currentMode = mode;
            for (Map.Entry<PowerKitCallback, Integer> entry : callbacks.entrySet()) {
                if ((entry.getValue() & policy) != 0) {
                    told.add(entry.getKey());
                }
            }
        }
        String pkg = context == null ? null : context.getPackageName();
        for (PowerKitCallback callback : told) {
            callback.onStateChanged(policy, mode, android.os.Process.myPid(), pkg, android.os.Process.myUid());
        }
        return true;
    }

    public boolean setDeviceState(Context context, int type, int scene, int param) throws RemoteException {
        checkBound();
        Logger.i(TAG, "setDeviceState " + type + " " + scene + " " + param);
        return true;
    }

    public boolean setAppLimit(Context context, String packageName, int type) throws RemoteException {
        checkBound();
        if (packageName == null) {
            return false;
        }
        synchronized (lock) {
            appLimits.put(packageName, type);
        }
        return true;
    }
}
