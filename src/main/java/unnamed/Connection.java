package unnamed;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A connection to the modules of another app. Once connected it knows the modules the other app
 * offers, with the services of each, and sends calls of those services.
 */
public abstract class Connection {
    private final List<RemoteConnectCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Names the connection: one holder is kept per key.
     */
    public abstract String getKey();

    public abstract boolean isConnected();

    /**
     * Starts connecting; the callback (and those added) hear how it ends.
     *
     * @throws ConnectRemoteException when the other app cannot be reached at all
     */
    public abstract void connect(RemoteConnectCallback callback) throws ConnectRemoteException;

    public abstract void close();

    /**
     * The modules of the other app, by name, with the services each binds (empty until
     * connected).
     */
    public abstract Map<String, ModuleContext> getModules();

    /**
     * Calls a method of a service of a module of the other app and waits for the answer.
     */
    public abstract InvokeHandler.RemoteResponse invoke(String module, String service, String method, Object... args);

    /**
     * The factory of the holder of this connection.
     */
    public ConnectionFactory getConnectionFactory() {
        return RemoteConnectionHolder.FACTORY;
    }

    public void addConnectCallback(RemoteConnectCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeConnectCallback(RemoteConnectCallback callback) {
        callbacks.remove(callback);
    }

    protected void notifyConnected(RemoteConnectCallback first) {
        if (first != null) {
            first.onConnected();
        }
        for (RemoteConnectCallback callback : callbacks) {
            if (callback != first) {
                callback.onConnected();
            }
        }
    }

    protected void notifyDisconnected(RemoteConnectCallback first) {
        if (first != null) {
            first.onDisconnected();
        }
        for (RemoteConnectCallback callback : callbacks) {
            if (callback != first) {
                callback.onDisconnected();
            }
        }
    }

    protected void notifyConnectFailed(RemoteConnectCallback first, ConnectRemoteException e) {
        if (first != null) {
            first.onConnectFailed(e);
        }
        for (RemoteConnectCallback callback : callbacks) {
            if (callback != first) {
                callback.onConnectFailed(e);
            }
        }
    }
}
