/*
 * Holds one process-wide AgdApiClient and routes app-download requests through it.
 * connectWithCallbacks builds and connects a new client whose callbacks forward to a
 * ConnectionListener. startDownload and queryTasks then issue requests on whichever client is
 * current, and disconnect tears that client down. The client field is state shared by every caller
 * of getInstance, and each connect call replaces it with a newly built client. queryTasks builds a
 * client without callbacks or connect() only when none exists yet, and all results arrive
 * asynchronously through ResultCallback objects.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

public class AgDownloadManager {
    /**
     * Single shared instance handed out by getInstance, so every caller going through it works on
     * the same client field.
     */
    private static final AgDownloadManager INSTANCE = new AgDownloadManager();

    /**
     * Null until connectWithCallbacks or queryTasks builds a client; each later
     * connectWithCallbacks call overwrites it with a new client.
     */
    private AgdApiClient client;

    public static AgDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Having no client yet counts as disconnected, so a true result covers both "never connected"
     * and "connection lost".
     */
    public boolean isDisconnected() {
        if (client != null) {
            return !client.isConnected();
        }
        return true;
    }

    /**
     * A null ConnectionResult is logged and dropped here, so listener.onConnectionFailed is only
     * ever called with a non-null result; the other two events are forwarded unchanged.
     */
    private AgdApiClient.ConnectionCallbacks createConnectionCallbacks(final ConnectionListener listener) {
        return new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onConnectionSuspended(int i) {
                listener.onConnectionSuspended(i);
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectResult) {
                if (connectResult == null) {
                    GEPLog.e("AgDownloadManager", "result is null, onConnectionFailed");
                    return;
                }
                listener.onConnectionFailed(connectResult);
            }
        };
    }

    /**
     * The builder gets the application context, not the passed one, so the stored client is tied
     * to the application rather than to a possibly short-lived Activity.
     */
    private void connect2(Context app, @NonNull AgdApiClient.ConnectionCallbacks callbacks) {
        client = new AgdApiClient.Builder(app.getApplicationContext())
                .addConnectionCallbacks(callbacks).build();
        client.connect();
    }

    /**
     * The field is left set after disconnecting, so isDisconnected afterwards reports from
     * client.isConnected() rather than from a null check.
     */
    public void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    public void connectWithCallbacks(Context app, ConnectionListener listener) {
        connect2(app, createConnectionCallbacks(listener));
    }

    /**
     * Uses the current client field as it stands. A null result is only logged. Otherwise the
     * activity and the result's own status code are handed to startResolutionForResult, and a
     * SendIntentException from that launch is logged and swallowed.
     */
    public void startDownload(final Activity activity, StartDownloadV2IPCRequest request) {
        AgdApi.startDownloadTaskV2(client, request)
                .setResultCallback(new ResultCallback<TaskOperationResponse>() {
                    @Override
                    public void onResult(Status<TaskOperationResponse> result) {
                        if (result == null) {
                            GEPLog.i("AgDownloadManager", "result is null");
                            return;
                        }
                        try {
                            result.startResolutionForResult(activity, result.getStatusCode());
                        } catch (IntentSender.SendIntentException ex) {
                            GEPLog.i("AgDownloadManager", "startResolutionForResult failed");
                        }
                    }
                });
    }

    /**
     * An existing client is reused whether or not it is connected. A new one is built only when
     * the field is null, and it is built without connection callbacks and without a connect()
     * call. The callback is invoked for every result the API delivers.
     */
    public void queryTasks(Context app, @NonNull final QueryTaskCallback callback) {
        if (client == null) {
            client = new AgdApiClient.Builder(app.getApplicationContext()).build();
        }
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        AgdApi.queryTasks(client, request).setResultCallback(new ResultCallback<QueryTaskResponse>() {
            @Override
            public void onResult(Status<QueryTaskResponse> status) {
                // A null status is passed to the callback as null, and a non-null one is logged
                // with its status code first. The callback therefore always runs and must handle
                // null.
                Status<QueryTaskResponse> status1 = null;
                if (status != null) {
                    GEPLog.i("AgDownloadManager", "callQueryTask::onResult:" + status.getStatusCode());
                    status1 = status;
                }
                callback.onResult(status1);
            }
        });
    }
}
