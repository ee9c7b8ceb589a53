package unnamed;

import com.huawei.appgallery.agd.api.ConnectionResult;

/**
 * Told how the connection to the app store service went.
 */
public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
