/*
 * Keeps one shared AgdApiClient and queues callers' connection callbacks until the client reports
 * an outcome. A caller goes through connect or connectWithContext. If the client is already
 * connected, the caller is answered at once. Otherwise the callback joins pendingCallbacks, and
 * the client is built on first use and then connected. A single internal listener passes each
 * connection event to every queued callback and then empties the queue. The exception is a failure
 * that carries a resolution: the listener launches AgdTransparentActivity and leaves the queue in
 * place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.appmarket.service.externalservice.distribution.reserve.request.ReserveAppIPCRequest;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.agd.AgdTransparentActivity;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AgdConnectionManager {
    /**
     * The reference is weak, so the manager does not keep the context alive; onConnectionFailed
     * falls back to ContextHolder once the context is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * This is a HashSet, so adding the same callback object twice while waiting still gives it
     * only one notification.
     */
    private final Set<AgdApiClient.ConnectionCallbacks> pendingCallbacks = new HashSet();
    /**
     * A write made in connectWithContext is visible to readers on other threads. The field stays
     * null until the first call that has a non-null context.
     */
    private volatile AgdApiClient apiClient;

    private final AgdApiClient.ConnectionCallbacks connectionCallbacks = new AgdApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected() {
            GEPLog.i("AgdConnectManager", "onConnected");
            Iterator it = pendingCallbacks.iterator();
            while (it.hasNext()) {
                AgdApiClient.ConnectionCallbacks connectionCallbacks = (AgdApiClient.ConnectionCallbacks) it.next();
                connectionCallbacks.onConnected();
            }
            // The queue is cleared after notifying, so each queued callback hears about exactly
            // one connection event.
            pendingCallbacks.clear();
        }

        @Override
        public void onConnectionSuspended(int i) {
            GEPLog.i("AgdConnectManager", "onConnectionSuspended");
            Iterator it = pendingCallbacks.iterator();
            while (it.hasNext()) {
                AgdApiClient.ConnectionCallbacks connectionCallbacks = (AgdApiClient.ConnectionCallbacks) it.next();
                connectionCallbacks.onConnectionSuspended(i);
            }
            pendingCallbacks.clear();
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            int statusCode = connectionResult.getStatusCode();
            GEPLog.i("AgdConnectManager", "onConnectionFailed:" + statusCode);
            boolean z = true;
            // The resolution path is taken only for status 7 or 4 that also has a resolution. For
            // example, code 7 without a resolution notifies and drops every queued callback.
            if (!((statusCode == 7 || statusCode == 4) && connectionResult.hasResolution())) {
                z = false;
            }
            if (!z) {
                GEPLog.i("AgdConnectManager", "Can not connect Client");
                Iterator it = pendingCallbacks.iterator();
                while (it.hasNext()) {
                    AgdApiClient.ConnectionCallbacks connectionCallbacks = (AgdApiClient.ConnectionCallbacks) it.next();
                    connectionCallbacks.onConnectionFailed(connectionResult);
                }
                pendingCallbacks.clear();
                return;
            }
            Context context = null;
            if (contextRef != null && contextRef.get() != null) {
                context = (Context) contextRef.get();
            } else {
                context = ContextHolder.getContext();
            }
            if (context == null) {
                GEPLog.e("AgdConnectManager", "context is null");
                // Queued callbacks are dropped here without notification; the failure goes to
                // ConnectFailureHandler instead.
                pendingCallbacks.clear();
                ConnectFailureHandler.getInstance().onContextMissing();
                return;
            }
            Intent intent = new Intent(context, AgdTransparentActivity.class);
            if (!(context instanceof Activity)) {
                // A new task is needed to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The queue is left intact on this path, so queued callbacks wait for the next event
            // the client reports.
            intent.putExtra("StatusCode", statusCode);
            intent.putExtra("pendingintent", connectionResult.getResolution());
            context.startActivity(intent);
        }
    };

    private AgdConnectionManager() {

    }

    /**
     * The instance is created when getInstance first touches SingletonHolder.
     */
    public static AgdConnectionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AgdApiClient getApiClient() {
        return apiClient;
    }

    public void connect(AgdApiClient.ConnectionCallbacks connectionCallbacks) {
        connectWithContext(connectionCallbacks, ContextHolder.getContext());
    }

    /**
     * A callback added while the client is already connected gets onConnected at once instead of
     * waiting for the next connection event.
     */
    public void connectWithContext(AgdApiClient.ConnectionCallbacks connectionCallbacks, Context context) {
        if (apiClient != null && apiClient.isConnected()) {
            if (connectionCallbacks != null) {
                connectionCallbacks.onConnected();
            }
            return;
        }
        if (connectionCallbacks != null) {
            // The callback is added before the null-context check, so a failed check below
            // discards it along with the rest.
            pendingCallbacks.add(connectionCallbacks);
        }
        // The client is built only once. Later calls reuse it with its first context and ignore
        // the context passed in.
        if (apiClient == null) {
            if (context == null) {
                GEPLog.e("AgdConnectManager", "context is null");
                pendingCallbacks.clear();
                ConnectFailureHandler.getInstance().onContextMissing();
                return;
            }
            contextRef = new WeakReference<>(context);
            apiClient = new AgdApiClient.Builder(context).addConnectionCallbacks(this.connectionCallbacks).build();
        }
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    public void reserveApp(ReserveAppIPCRequest request, ResultCallback<TaskOperationResponse> callback) {
        GEPLog.i("AgdConnectManager", "startReserveTask");
        // Uses the client as it stands: it is null until connectWithContext has built one, and no
        // connection check is made here.
        AgdApi.reserveApp(this.apiClient, request).setResultCallback(callback);
    }

    public boolean isConnected() {
        if (apiClient != null) {
            return apiClient.isConnected();
        }
        return false;
    }

    private static class SingletonHolder {
        static final AgdConnectionManager INSTANCE = new AgdConnectionManager();
    }
}
