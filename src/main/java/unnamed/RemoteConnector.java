/*
 * Lazily creates one shared module registry and turns a connection attempt into a Task. connect
 * resolves a holder through the connection's factory. It completes the task at once if the holder
 * is already connected, and otherwise through a one-shot callback registered on the connection.
 */
package unnamed;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

public final class RemoteConnector {
    private final Object lock = new Object();

    /**
     * Volatile so that the unlocked first check in getConnector sees a fully built registry;
     * creation happens once, under lock.
     */
    private volatile ModuleRegistry connector;

    private static RemoteConnectionHolder resolveConnection(Connection remoteConnection) throws ConnectRemoteException {
        ConnectionFactory factory = remoteConnection.getConnectionFactory();
        if (factory == null) {
            throw new ConnectRemoteException(ConnectRemoteException.Status.UnknownConnector);
        }
        return factory.create(remoteConnection);
    }

    public ModuleRegistry getConnector() {
        if (connector == null) {
            synchronized (lock) {
                if (connector == null) {
                    connector = new ModuleProtocolRegistry(true);
                }
            }
        }
        return connector;
    }

    /**
     * Resolution failures, including a missing factory, complete the task with the exception
     * instead of being thrown to the caller.
     */
    public synchronized Task<RemoteConnectionHolder> connect(Connection remoteConnection) {
        final TaskCompleter<RemoteConnectionHolder> completionSource = new TaskCompleter<>();

        try {
            final RemoteConnectionHolder remote = resolveConnection(remoteConnection);

            if (remote.isConnected()) {
                completionSource.setResult(remote);
            } else {
                // callback need remove after triggered
                remoteConnection.addConnectCallback(new RemoteConnectCallback() {
                    @Override
                    public void onDisconnected() {
                        // On disconnection the callback removes itself without completing the
                        // task.
                        remoteConnection.removeConnectCallback(this);
                    }

                    @Override
                    public void onConnected() {
                        remoteConnection.removeConnectCallback(this);
                        // The holder's own state is checked again, so a connected notice on a
                        // holder that is not connected becomes an UnableBindService failure.
                        if (remote.isConnected()) {
                            completionSource.setResult(remote);
                        } else {
                            completionSource.setException(new ConnectRemoteException(ConnectRemoteException.Status.UnableBindService));
                        }
                    }

                    @Override
                    public void onConnectFailed(ConnectRemoteException e) {
                        remoteConnection.removeConnectCallback(this);
                        completionSource.setException(e);
                    }
                });
            }
        } catch (ConnectRemoteException e) {
            completionSource.setException(e);
        }

        return completionSource.getTask();
    }
}
