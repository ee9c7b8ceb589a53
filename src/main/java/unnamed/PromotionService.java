package unnamed;

import android.app.Activity;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;

/**
 * Service of the commerce promotion module: opens an app's page in the app store.
 */
public interface PromotionService {

    /**
     * Prepares the service; options may be null. The callback is told whether it worked.
     */
    void init(Activity activity, Object options, PromotionCallback callback);

    /**
     * Opens the store page described by the params; results come to the callback.
     */
    void openWithAgd(Activity activity, AgdOpenParams params, OpenAgdCallback callback);

    /**
     * Told how init ended.
     */
    interface PromotionCallback {
        void onFail(int errorCode, String errorMsg);

        void onSuccess();
    }

    /**
     * Told how connecting to the store and the open task ended.
     */
    interface OpenAgdCallback {
        void onConnectResult(ConnectionResult connectionResult);

        void onTaskResult(Status<TaskOperationResponse> status);
    }
}
