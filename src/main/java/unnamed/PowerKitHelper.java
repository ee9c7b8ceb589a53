/*
 * Singleton that holds a PowerKit resource policy for this app's package. Normal mode applies
 * resource type 512 at once and a timer re-applies it on a fixed period; freezing mode applies
 * type 4096 once. Requests only reach the service while serviceBound is true, and the connection
 * callback sets that flag. On connect, the callback applies the type that matches the freezing
 * flag, so a request made before binding still takes effect. Cancelling stops the timer and
 * removes 512; stopFreezing clears the flag and removes 4096.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Timer;
import java.util.TimerTask;

public class PowerKitHelper {
    private static final String TAG = "PowerKitHelper";
    private static volatile PowerKitHelper instance = null;
    private volatile PowerKitClient powerKitManager;
    private static final long APPLY_TIMEOUT_MS = 5 * 60 * 1000;
    /**
     * The period is 300000 − 5000 = 295000 ms, so each re-apply is sent 5 s before the previous
     * 5-minute request runs out.
     */
    private static final long SCHEDULE_INTERVAL_MS = APPLY_TIMEOUT_MS - 5 * 1000;
    private boolean serviceBound;
    private final PowerKitConnection connectionCallback = new PowerKitConnectionImp();
    private final ResourceScheduler scheduler = new ResourceScheduler();
    private boolean freezing = false;

    private class ResourceScheduler {

        private Timer timer;

        private void cancelSchedule() {
            Logger.i(TAG, "cancleSchedule");
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * Any earlier timer is cancelled first, so repeated starts leave only one repeating task.
         */
        private void startSchedule() {
            Logger.i(TAG, "startSchedule");
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Logger.i(TAG, "startSchedule run");
                    applyResourceUse(512, "user");
                }
            };
            // The first run waits one full period because startApplyForResourceUse applies the
            // policy just before scheduling.
            timer.schedule(task, SCHEDULE_INTERVAL_MS, SCHEDULE_INTERVAL_MS);
        }
    }

    /**
     * Does nothing while unbound; a RemoteException is logged and the result stays false.
     */
    private void applyResourceUse(int resourceType, String reason){
        if (serviceBound) {
            boolean ret = false;
            try {
                if (powerKitManager != null) {
                    ret = powerKitManager.applyAppPolicy(AppContextHolder.getContext().getPackageName(), resourceType, APPLY_TIMEOUT_MS, reason);
                }
            } catch (RemoteException e) {
                Logger.i(TAG, "applyForResourceUse RemoteException:"+e+" ,resourceType:"+resourceType+" ,reason:"+reason);
            }
            Logger.i(TAG, "applyForResourceUse ret is " + ret+" ,resourceType:"+resourceType + " ,reason:" +reason);
        }
    }

    private class PowerKitConnectionImp implements PowerKitConnection {

        @Override
        public void onServiceDisconnected() {
            Logger.i(TAG, "PowerKitConnectionImp service disconnected");
            serviceBound = false;
        }

        @Override
        public void onServiceConnected() {
            // Set before applying, because applyResourceUse checks this flag and would skip the
            // call otherwise.
            serviceBound = true;
            if(freezing){
                Logger.i(TAG, "PowerKitConnectionImp service connected Freezing");
                applyResourceUse(4096, "user-update");
            }else{
                Logger.i(TAG, "PowerKitConnectionImp service connected  Network");
                applyResourceUse(512, "user");
            }
        }
    }

    public static PowerKitHelper getInstance() {
        if (instance == null) {
            synchronized (PowerKitHelper.class) {
                if (instance == null) {
                    instance = new PowerKitHelper();
                }
            }
        }
        return instance;
    }

    public void cancelApplyForResourceUse() {
        Logger.i(TAG, "cancleApplyForResourceUse");
        scheduler.cancelSchedule();
        unapplyForResourceUse2(512, "user");
    }

    public void startApplyForResourceUse(boolean ifFreezing) {
        Logger.i(TAG, "startApplyForResourceUse");
        freezing = ifFreezing;
        // The client is created with the callback, so binding may finish later through
        // onServiceConnected.
        powerKitManager = PowerKitClient.getInstance(AppContextHolder.getContext(), connectionCallback);
        applyResourceUse(512, "user");
        scheduler.startSchedule();
    }

    public void startFreezingApplyForResourceUse(boolean ifFreezing) {
        Logger.i(TAG, "startFreezingApplyForResourceUse");
        // A SecurityException while getting the client is only logged, and the apply below still
        // runs (a no-op if unbound).
        try {
            freezing = ifFreezing;
            powerKitManager = PowerKitClient.getInstance(AppContextHolder.getContext(), connectionCallback);
        } catch (SecurityException e) {
            Logger.e(TAG, "SecurityException:", e);
        }
        // Unlike startApplyForResourceUse, no timer is started here, so type 4096 is not
        // re-applied on a period.
        applyResourceUse(4096, "user-update");
    }

    public void stopFreezing() {
        freezing = false;
        unapplyForResourceUse2(4096, "user-update");
    }

    /**
     * Skipped while unbound; a RemoteException is logged instead of being thrown.
     */
    public void unapplyForResourceUse2(int resourceType, String reason) {
        if (serviceBound) {
            try {
                boolean result = powerKitManager.removeAppPolicy(AppContextHolder.getContext().getPackageName(), resourceType);
                Logger.i(TAG, " unapplyForResourceUse() succ = " + result+" ,resourceType:"+resourceType+" ,reason:"+reason);
            } catch (RemoteException e) {
                Logger.e(TAG, "unapplyForResourceUse api err", e+" ,resourceType:"+resourceType+" ,reason:"+reason);
            }
        }
    }
}
