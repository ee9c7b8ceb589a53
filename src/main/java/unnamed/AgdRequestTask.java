package unnamed;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.PendingResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import androidx.annotation.NonNull;

/**
 * A store request that sends one request and handles its answer: a status of 0 with a response
 * succeeds, anything else fails with the status code (-1 without a status, -2 without a
 * connection).
 *
 * @param <Q> the request
 * @param <R> the response
 */
public abstract class AgdRequestTask<Q, R> implements IRequestTask {
    protected abstract String getTag();

    protected abstract Q createRequest();

    protected abstract PendingResult<Q, R> sendRequest(AgdApiClient client, Q request);

    protected abstract void onSuccess(@NonNull Status<R> status, @NonNull R response);

    /**
     * Called when the request failed; the default only logs.
     */
    public void onFailed(int resultCode, boolean showToast) {
        GEPLog.w(getTag(), "request failed: " + resultCode);
    }

    @Override
    public void execute() {
        sendRequest(AgdClientManager.getInstance().getClient(), createRequest()).setResultCallback(this::onResult);
    }

    private void onResult(Status<R> status) {
        RequestTaskManager.getInstance().removeTask(hashCode());
        if (status == null) {
            onFailed(-1, false);
            return;
        }
        R response = status.getResponse();
        if (status.getStatusCode() == 0 && response != null) {
            onSuccess(status, response);
        } else {
            onFailed(status.getStatusCode(), false);
        }
    }

    @Override
    public void onConnected() {
        execute();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        GEPLog.w(getTag(), "connection suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        onFailed(-2, false);
    }
}
