/*
 * Reports the outcome of connecting to a remote service.
 */
package unnamed;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

public interface RemoteConnectCallback {
    void onConnected();

    void onDisconnected();

    void onConnectFailed(ConnectRemoteException e);
}
