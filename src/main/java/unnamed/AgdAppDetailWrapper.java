/*
 * Relaunches an app's store detail page through a promotion service, keeping the launch context
 * and open params between a launch and the activity results that follow it. A caller stores params
 * with setLaunchParams. startAppDetail then looks up and initializes the service and calls
 * openWithAgd with those params. Connection and task results that carry a resolution start it for
 * a result, and onActivityResult maps the returning request and result codes back to another
 * startAppDetail call. The singleton's context and params are shared by every caller until destroy
 * clears them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;

import java.lang.ref.WeakReference;

public class AgdAppDetailWrapper {
    private static final String TAG = "AgdAppDetailWrapper";
    private static final AgdAppDetailWrapper INSTANCE = new AgdAppDetailWrapper();
    /**
     * Held weakly so the singleton does not keep a context alive; once the context is collected,
     * startAppDetail returns early.
     */
    private WeakReference<Context> contextRef;
    private AgdOpenParams openParams;

    private AgdAppDetailWrapper() {
    }

    /**
     * Looks the service up afresh and calls init on every launch; init's callbacks only log, and
     * the caller goes on to openWithAgd without waiting for them.
     */
    private static AppReserveBridge createPromotionService(Context appContext) {
        AppReserveBridge impromotionService = ServiceManager.getInstance()
                .lookup("CommercePromotion")
                .getService(AppReserveBridge.class);
        impromotionService.init(appContext, new InitConfig(), new AppReserveBridge.CompletionCallback() {
            @Override
            public void onFail(int code, String message) {
                CommerceComplianceLogger.INSTANCE.e(TAG, "IImPromotion init fail: " + message + " fail code: " + code);
            }

            @Override
            public void onSuccess() {
                CommerceComplianceLogger.INSTANCE.i(TAG, "IImPromotion init success");
            }
        });
        return impromotionService;
    }

    public static AgdAppDetailWrapper getInstance() {
        return INSTANCE;
    }

    public void setLaunchParams(Context context, AgdOpenParams agdOpenParams) {
        contextRef = new WeakReference<>(context);
        openParams = agdOpenParams;
    }

    /**
     * Forgets the launch params, so a later activity result relaunches nothing until
     * setLaunchParams runs again.
     */
    public void destroy() {
        contextRef = null;
        openParams = null;
    }

    /**
     * Returns true only when it relaunched the detail page: request code 2 with result -1
     * (RESULT_OK), or request code 15 with result 1001. A task status of 15 resolved in
     * onTaskResult comes back here as request 15. The connection resolution uses request code 0,
     * so it always yields false here.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode != 2) {
            if (requestCode != 15 || resultCode != 1001) {
                return false;
            }
            startAppDetail(activity);
            return true;
        }
        if (resultCode == -1) {
            startAppDetail(activity);
            return true;
        }
        return false;
    }

    public void startAppDetail(Activity activity) {
        if (activity == null) {
            CommerceComplianceLogger.INSTANCE.i(TAG, "startAppDetailWithAgd currentActivity is null");
            return;
        }
        // Weak so the callbacks below, which may arrive later, don't keep the activity alive; each
        // callback rechecks it for null.
        WeakReference weakReference = new WeakReference(activity);
        if (openParams == null) {
            CommerceComplianceLogger.INSTANCE.i(TAG, "startAppDetailWithAgd agdOpenParams is null");
            return;
        }
        Context context = null;
        WeakReference<Context> contextReference = contextRef;
        if (contextReference != null) {
            context = contextReference.get();
        }
        if (context == null) {
            CommerceComplianceLogger.INSTANCE.w(TAG, "startAppDetailWithAgd context is null");
            return;
        }
        // The stored context, not the activity, drives the service, and only its application
        // context is passed to openWithAgd.
        AppReserveBridge promotionService = createPromotionService(context);

        promotionService.openWithAgd(context.getApplicationContext(), openParams, new AppReserveBridge.OpenAgdCallback() {
            @Override
            public void onConnectResult(ConnectionResult result) {
                if (result != null) {
                    CommerceComplianceLogger.INSTANCE.i(TAG, "connectionResult.getStatusCode(): " + result.getStatusCode());
                    try {
                        Activity activity = (Activity)weakReference.get();
                        if (activity != null && result.hasResolution()) {
                            result.startResolutionForResult(activity, 0);
                        } else if (activity != null) {
                            // The store can't show the app: the page that waits for it closes.
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Any exception from the resolution is logged and swallowed, so this
                        // callback never throws.
                        CommerceComplianceLogger.INSTANCE.e(TAG, "startResolutionForResult error", e);
                    }
                }
            }

            @Override
            public void onTaskResult(Status<TaskOperationResponse> status) {
                if (status != null) {
                    CommerceComplianceLogger.INSTANCE.i(TAG, "status.getStatusCode(): " + status.getStatusCode());
                    int statusCode = status.getStatusCode();
                    // Status 0 only logs the response's result code, which stays 0 when there is
                    // no response.
                    if (statusCode == 0) {
                        int rtnCode = 0;
                        ModuleTagLogger logger = CommerceComplianceLogger.INSTANCE;
                        if (status.getResponse() != null) {
                            rtnCode = status.getResponse().getResult();
                        }
                        logger.i(TAG, "onTaskResult response error code: " + rtnCode);
                    } else if (statusCode == 2 || statusCode == 6 || statusCode == 15) {
                        try {
                            Activity activity = (Activity)weakReference.get();
                            if (activity != null) {
                                CommerceComplianceLogger.INSTANCE.i(TAG, "onTaskResult startResolutionForResult");
                                // The status code doubles as the request code, so status 2 returns
                                // to the request-2 branch and status 15 to the request-15 branch
                                // of onActivityResult, while status 6 matches neither.
                                status.startResolutionForResult(activity, statusCode);
                            } else {
                                CommerceComplianceLogger.INSTANCE.i(TAG, "onTaskResult activity is null");
                            }
                        } catch (IntentSender.SendIntentException e) {
                            CommerceComplianceLogger.INSTANCE.e(TAG, "startResolutionForResult error", e);
                        }
                    }
                }
            }
        });
    }
}
