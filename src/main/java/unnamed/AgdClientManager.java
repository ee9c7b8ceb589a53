package unnamed;

import android.content.Context;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.appmarket.service.externalservice.distribution.reserve.request.ReserveAppIPCRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The one client of the app store that the game SDK's tasks share, and its connection.
 */
public final class AgdClientManager {
    private static final AgdClientManager INSTANCE = new AgdClientManager();

    private final List<ConnectionListener> waiting = new ArrayList<>();

    private AgdApiClient client;

    private AgdClientManager() {
    }

    public static AgdClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * The client, built on first use from the SDK's context.
     */
    public synchronized AgdApiClient getClient() {
        if (client == null) {
            Context context = ContextHolder.getContext();
            client = new AgdApiClient.Builder(context).addConnectionCallbacks(new AgdApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected() {
                    for (ConnectionListener listener : takeWaiting()) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onConnectionSuspended(int cause) {
                    for (ConnectionListener listener : takeWaiting()) {
                        listener.onConnectionSuspended(cause);
                    }
                }

                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    for (ConnectionListener listener : takeWaiting()) {
                        listener.onConnectionFailed(result);
                    }
                }
            }).build();
        }
        return client;
    }

    private synchronized List<ConnectionListener> takeWaiting() {
        List<ConnectionListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        return listeners;
    }

    /**
     * Tells the listener once the client is connected, connecting it first when needed.
     */
    public void connect(ConnectionListener listener) {
        AgdApiClient current = getClient();
        if (current.isConnected()) {
            listener.onConnected();
            return;
        }
        synchronized (this) {
            waiting.add(listener);
        }
        if (!current.isConnecting()) {
            current.connect();
        }
    }

    public void reserveApp(ReserveAppIPCRequest request, ResultCallback<TaskOperationResponse> callback) {
        AgdApi.reserveApp(getClient(), request).setResultCallback(callback);
    }

    public synchronized void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }
}
