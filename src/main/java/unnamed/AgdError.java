package unnamed;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;

/**
 * Why an app store call failed: the call's status, or the connection result when the store could
 * not be reached. Either may offer a resolution screen.
 */
public class AgdError<T> {
    private final Status<T> status;

    private final ConnectionResult connectionResult;

    public AgdError(Status<T> status) {
        this.status = status;
        this.connectionResult = null;
    }

    public AgdError(ConnectionResult connectionResult) {
        this.status = null;
        this.connectionResult = connectionResult;
    }

    public Status<T> getStatus() {
        return status;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }
}
