package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A connection to the module service of another app, bound with an intent. Once bound it asks
 * the service which modules it offers and the services of each; services whose interfaces this
 * app knows become bindings of the module, called through the service's "InvokeService".
 */
public class DiscoveryConnection extends Connection implements ApiClient {
    private static final String TAG = "DiscoveryConnection";

    private static final long ANSWER_TIMEOUT_SECONDS = 10;

    private static final Executor SETUP = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "orb-connect");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    private final Intent intent;

    private final String appId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile DiscoveryClient client;

    private volatile Map<String, ModuleContext> modules = Collections.emptyMap();

    private volatile boolean connected;

    private volatile boolean reading;

    private boolean bound;

    private RemoteConnectCallback pending;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DiscoveryClient newClient = new DiscoveryClient(service);
            client = newClient;
            reading = true;
            SETUP.execute(() -> readModules(newClient));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            client = null;
            connected = false;
            modules = Collections.emptyMap();
            notifyDisconnected(null);
        }
    };

    /**
     * @param intent the intent that binds the other app's module service
     * @param appId the id this app calls with
     */
    public DiscoveryConnection(Context context, Intent intent, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.intent = intent;
        this.appId = appId;
    }

    @Override
    public String getKey() {
        ComponentName component = intent.getComponent();
        return component != null ? component.flattenToString()
                : intent.getPackage() + "/" + intent.getAction();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void connect(RemoteConnectCallback callback) throws ConnectRemoteException {
        pending = callback;
        if (bound) {
            DiscoveryClient current = client;
            if (connected) {
                mainHandler.post(() -> notifyConnected(takePending()));
            } else if (current != null && !reading) {
                reading = true;
                SETUP.execute(() -> readModules(current));
            }
            return;
        }
        boolean ok;
        try {
            ok = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            ok = false;
        }
        if (!ok) {
            pending = null;
            throw new ConnectRemoteException(ConnectRemoteException.Status.UnableBindService);
        }
        bound = true;
    }

    @Override
    public synchronized void close() {
        if (bound) {
            bound = false;
            context.unbindService(serviceConnection);
        }
        client = null;
        connected = false;
        modules = Collections.emptyMap();
    }

    @Override
    public Map<String, ModuleContext> getModules() {
        return modules;
    }

    @Override
    public String getAppID() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public RemoteCallService getService() {
        return client;
    }

    /**
     * Calls a method without arguments through the other app's "InvokeService". The first
     * argument, the id the invoker puts before the call's own arguments, is not sent; a call
     * with arguments of its own is refused, since the service calls methods without them.
     */
    @Override
    public InvokeHandler.RemoteResponse invoke(String module, String service, String method, Object... args) {
        InvokeHandler.RemoteResponse response = new InvokeHandler.RemoteResponse();
        DiscoveryClient current = client;
        if (current == null) {
            response.statusCode = DiscoveryClient.STATUS_REMOTE_FAILED;
            return response;
        }
        if (args != null && args.length > 1) {
            response.statusCode = DiscoveryStub.STATUS_BAD_REQUEST;
            return response;
        }
        InvokeHandler.InvokeParams params = new InvokeHandler.InvokeParams();
        params.module = module;
        params.service = service;
        params.method = method;
        ServiceRequestTask<InvokeHandler.InvokeResult> task = ServiceRequestTask.create(current, InvokeHandler.SERVICE_NAME, params,
                InvokeHandler.InvokeResult.class);
        try {
            if (!task.await(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                response.statusCode = DiscoveryClient.STATUS_REMOTE_FAILED;
                return response;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            response.statusCode = DiscoveryClient.STATUS_REMOTE_FAILED;
            return response;
        }
        InvokeHandler.InvokeResult result = task.getResult();
        if (task.getErrorCode() != 0 || result == null) {
            response.statusCode = task.getErrorCode() != 0 ? task.getErrorCode() : DiscoveryClient.STATUS_REMOTE_FAILED;
            return response;
        }
        response.statusCode = result.getStatusCode();
        response.ret = result.isRemote() && result.getValue() != null
                ? new TypeCaster<>(Long.valueOf(result.getValue()), new RequestInfo(module, this))
                : new TypeCaster<>(result.getValue());
        return response;
    }

    /**
     * Reads the offered modules and their services, then reports the connection on the main
     * thread.
     */
    private void readModules(DiscoveryClient current) {
        Map<String, ModuleContext> found = new LinkedHashMap<>();
        try {
            ServiceRequestTask<ConnectServiceProvider.ConnectResult> task = ConnectServiceProvider.create(current);
            if (!task.await(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS) || task.getResult() == null) {
                failConnect();
                return;
            }
            Set<String> names = task.getResult().getRemoteModules();
            if (names != null) {
                for (String name : names) {
                    List<String> services = current.getServices(name);
                    if (services != null) {
                        found.put(name, bindingsOf(services));
                    }
                }
            }
        } catch (RemoteException | RuntimeException e) {
            Logger.w(TAG, "cannot read the modules of " + getKey());
            failConnect();
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            failConnect();
            return;
        }
        mainHandler.post(() -> {
            if (client != current) {
                return;
            }
            modules = Collections.unmodifiableMap(found);
            connected = true;
            reading = false;
            notifyConnected(takePending());
        });
    }

    private void failConnect() {
        mainHandler.post(() -> {
            reading = false;
            notifyConnectFailed(takePending(),
                    new ConnectRemoteException(ConnectRemoteException.Status.UnableBindService));
        });
    }

    private synchronized RemoteConnectCallback takePending() {
        RemoteConnectCallback callback = pending;
        pending = null;
        return callback;
    }

    /**
     * Binds each service whose interface this app knows, under the interface's name.
     */
    private static ModuleContext bindingsOf(List<String> services) {
        ModuleContext.Builder builder = ModuleContext.builder();
        for (String service : services) {
            try {
                Class<?> type = Class.forName(service);
                if (type.isInterface()) {
                    builder.bind(type, service);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Logger.w(TAG, "unknown remote service " + service);
            }
        }
        return builder.build();
    }
}
