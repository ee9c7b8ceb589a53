package unnamed;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

/**
 * Makes the holder that registers the modules of a connection.
 */
public interface ConnectionFactory {
    RemoteConnectionHolder create(Connection connection) throws ConnectRemoteException;
}
