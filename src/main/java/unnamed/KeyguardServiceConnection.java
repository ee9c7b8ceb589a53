/*
 * Holds one static binding to a keyguard service in the system UI package: bindService starts an
 * asynchronous bind with the shared connection object, onServiceConnected stores the binder as
 * IKeyguardService and notifies MagazinePageManager, and onServiceDisconnected clears it.
 * getService hands back whatever is stored and, when nothing is, starts a rebind with the
 * application context. All state is static, so every caller shares the same service reference and
 * bound flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;

public class KeyguardServiceConnection implements ServiceConnection {
    private static final String LOG_TAG = "SystemUIServiceConnection";
    public static final int DEFAULT_INTENT_FLAGS = 256;
    public static final int SERVICE_FLAGS = 256;
    private static IKeyguardService remoteService;
    private static boolean isBound;
    private static final KeyguardServiceConnection connection = new KeyguardServiceConnection();

    public static void bindService(Context context) {
        if (context == null) {
            Logger.warn(LOG_TAG, "bindService context is null");
            return;
        }
        // A bind is started only while no service is held, so repeated calls after connecting do
        // nothing.
        if (remoteService == null) {
            Intent intent = new Intent();
            ComponentName componentName = ComponentName.unflattenFromString(
                    "com.android.systemui/com.huawei.keyguard.MagazineKeyguardService");
            intent.addFlags(DEFAULT_INTENT_FLAGS);
            intent.setComponent(componentName);
            try {
                Logger.info(LOG_TAG, "bind service begin");
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                // isBound records that a bind request was made without throwing; the service
                // itself arrives later through onServiceConnected.
                isBound = true;
            } catch (IllegalArgumentException | SecurityException catchException) {
                Logger.error(LOG_TAG,
                        "connect theme service fail, IllegalArgumentException or SecurityException happens");
            }
        }
    }

    public static IKeyguardService getService() {
        if (remoteService == null) {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("rebind service, GlobalContext is null?");
            messageBuilder.append(AppContext.getContext() == null);
            Logger.warn(LOG_TAG, messageBuilder.toString());
            // The bind is asynchronous, so this call still returns null; callers must cope with
            // null and try again later.
            bindService(AppContext.getContext());
        }
        return remoteService;
    }

    public static void setService(IKeyguardService service) {
        remoteService = service;
    }

    public static void unbindService(Context context) {
        if (context == null) {
            Logger.warn(LOG_TAG, "unbindService context is null");
            return;
        }
        // Unbinds only if a bind was requested or a service is held. The reference is cleared even
        // when unbinding throws.
        if (isBound || remoteService != null) {
            Logger.info(LOG_TAG, "unbind remote service");
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | SecurityException catchException) {
                Logger.error(LOG_TAG, "IllegalArgumentException happens when unbind theme service");
            }
            remoteService = null;
            isBound = false;
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Stub.asInterface turns the raw binder into the IKeyguardService proxy that getService
        // returns.
        setService(IKeyguardService.Stub.asInterface(iBinder));
        Logger.info(LOG_TAG, "IKeyguardService is connected");
        // The business-type switch decides which MagazinePageManager handler learns of the
        // connection.
        if (BusinessTypeSwitch.isEnabled()) {
            MagazinePageManager.getInstance().handleBusinessServiceConnected();
        } else {
            MagazinePageManager.getInstance().handleServiceConnected();
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the reference is cleared; isBound stays true, so unbindService still unbinds the
        // connection.
        setService(null);
        Logger.info(LOG_TAG, "IKeyguardService disconnected");
    }
}
