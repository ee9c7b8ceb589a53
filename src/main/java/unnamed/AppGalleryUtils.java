/*
 * Sends users from ad and version prompts to an app store page. openInAppGallery looks up a
 * promotion service by name and starts its init, whose callbacks only log. It then asks the
 * service to open the store page for a package name, and launches whatever resolution the
 * connection or task result returns from the activity. ensureAppInstalled yields a Task of
 * PreProcessResult: false at once when the ad carries no app info, true through the channel when
 * the app is installed, and otherwise the user's answer to a dialog. showInstallDialog picks
 * install or update wording, and its positive button calls openInAppGallery.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessResult;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;
import com.huawei.magazine.R;

public class AppGalleryUtils {
    /**
     * Passed unchanged to AgdOpenParams.setInstallType on every store-open request.
     */
    private static final String INSTALL_TYPE = "2000";

    private static final int INSTALL_MODE = 2;

    private static final String TAG = "HwAppUtils";

    /**
     * Does nothing but log when activity is null; str is the package name whose store page is
     * opened.
     */
    public static void openInAppGallery(final Activity activity, String str) {
        if (activity == null) {
            AppLog.info(TAG, "activity == null");
            return;
        }
        PromotionService promotionService = ServiceManager.getInstance().lookup("CommercePromotion").create(PromotionService.class);
        // The open request below is issued right after init, without waiting for onSuccess or
        // onFail.
        promotionService.init(activity, null, new PromotionService.PromotionCallback() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                AppLog.info(TAG, "IImPromotion init fail: " + errorMsg + " fail code: " + errorCode);
            }

            @Override
            public void onSuccess() {
                AppLog.info(TAG, "IImPromotion init success");
            }
        });
        AgdOpenParams openParams = new AgdOpenParams();
        openParams.setInstallType(INSTALL_TYPE);
        openParams.setPackageName(str);
        // Selects lookup by package name, so str alone identifies the target app.
        openParams.setOpenMode(AgdOpenParams.Mode.OPEN_BY_PACKAGE_NAME);
        promotionService.openWithAgd(activity, openParams, new PromotionService.OpenAgdCallback() {
            @Override
            public void onConnectResult(final ConnectionResult connectionResult) {
                if (connectionResult != null) {
                    AppLog.info(TAG, "connectionResult.getStatusCode(): " + connectionResult.getStatusCode());
                    try {
                        // Launches the resolution the connection result carries, from the same
                        // activity with request code 0; any exception is logged rather than
                        // thrown.
                        connectionResult.startResolutionForResult(activity, 0);
                    } catch (Exception e) {
                        AppLog.error(TAG, "startResolutionForResult error", e);
                    }
                }
            }

            @Override
            public void onTaskResult(Status<TaskOperationResponse> status) {
                if (status != null) {
                    AppLog.info(TAG, "status.getStatusCode(): " + status.getStatusCode());
                    try {
                        // Same launch for the task result; only SendIntentException is caught
                        // here.
                        status.startResolutionForResult(activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        AppLog.error(TAG, "startResolutionForResult error", e);
                    }
                }
            }
        });
    }

    /**
     * Resolves the shared channel with false, which completes the task returned by
     * ensureAppInstalled.
     */
    private static void closeDialog(PreProcessResult preProcessResult, TaskSource<PreProcessResult> channel, DialogInterface dialogInterface, int i) {
        preProcessResult.setResult(false);
        channel.setResult(preProcessResult);
    }

    /**
     * Resolves the shared channel with true.
     */
    private static void closeDialogResultTrue(PreProcessResult preProcessResult, TaskSource<PreProcessResult> channel, DialogInterface dialogInterface, int i) {
        preProcessResult.setResult(true);
        channel.setResult(preProcessResult);
    }

    /**
     * Adapts openInAppGallery to the dialog click-listener signature.
     */
    private static void openAppGalleryFromDialog(Activity activity, String str, DialogInterface dialogInterface, int i) {
        openInAppGallery(activity, str);
    }

    /**
     * Resolves to true when the ad's app is already installed. Otherwise it asks the user and
     * resolves when a dialog button is pressed or the dialog is cancelled (false).
     */
    public static Task<PreProcessResult> ensureAppInstalled(Context context, NativeAd nativeAdData, TaskSource<PreProcessResult> channel) {
        // A single result object is shared by all dialog listeners and handed to the channel when
        // one of them fires.
        final PreProcessResult preProcessResult = new PreProcessResult();
        // Without an ad or its app info, returns an already completed task with false and leaves
        // the channel untouched.
        if (nativeAdData == null || nativeAdData.getAppInfo() == null) {
            preProcessResult.setResult(false);
            return TaskUtils.fromResult(preProcessResult);
        }
        if (!ActivityFinder.isInstalled(context, nativeAdData.getAppInfo().getPackageName())) {
            String string = context.getResources().getString(R.string.button_cancel_update_or_install);
            String string2 = context.getString(R.string.dialog_go_appgallery_to_learn_more);
            SpannableString spannableString = new SpannableString(context.getString(R.string.dialog_go_appgallery_now));
            // The negative button and cancelling the dialog both resolve false, and the positive
            // button resolves true, so every way out of the dialog completes the task.
            new AlertDialog.Builder(context).setMessage(string2)
                    .setNegativeButton(string, (dialogInterface, which) -> closeDialog(preProcessResult, channel, dialogInterface, which))
                    .setOnCancelListener(dialogInterface -> closeDialog(preProcessResult, channel, dialogInterface, DialogInterface.BUTTON_NEGATIVE))
                    .setPositiveButton(spannableString, (dialogInterface, which) -> closeDialogResultTrue(preProcessResult, channel, dialogInterface, which))
                    .create().show();
        } else {
            // An installed app resolves the channel synchronously, so the task below is already
            // complete when returned.
            preProcessResult.setResult(true);
            channel.setResult(preProcessResult);
        }
        // When the dialog is showing, the caller gets a task that completes only after the user
        // answers.
        return channel.getTask();
    }

    @SuppressLint({"StringFormatInvalid"})
    public static void showInstallDialog(final Activity activity, final String str, String str2) {
        int i2;
        String string = activity.getResources().getString(R.string.button_cancel_update_or_install);
        String string2 = activity.getString(R.string.install_app);
        // Message choice, traced: not installed with str2 empty gives
        // dialog_update_or_install_app_old, and with str2 set gives
        // dialog_install_app_to_continue. Installed gives current_version_too_low_tip_old_v2 or
        // current_version_too_low_tip_v2 by the same test, and the button label switches to the
        // update string.
        int i3 = R.string.dialog_install_app_to_continue;
        if (TextUtils.isEmpty(str2)) {
            i3 = R.string.dialog_update_or_install_app_old;
        }
        if (ActivityFinder.isInstalled(activity, str)) {
            string2 = activity.getString(R.string.emui30_keyguard_magazine_menu_update);
            if (TextUtils.isEmpty(str2)) {
                i2 = R.string.current_version_too_low_tip_old_v2;
            } else {
                i2 = R.string.current_version_too_low_tip_v2;
            }
            i3 = i2;
        }
        // str2 is passed as the format argument even when empty.
        String string3 = activity.getString(i3, new Object[]{str2});
        String string4 = activity.getString(R.string.button_confirm_update_or_install, new Object[]{string2});
        SpannableString spannableString = new SpannableString(string3);
        SpannableString spannableString2 = new SpannableString(string4);
        // The negative button has no listener, so it only dismisses; the positive button opens the
        // store page for str.
        new AlertDialog.Builder(activity).setMessage(spannableString).setNegativeButton(string, null)
                .setPositiveButton(spannableString2, (dialogInterface, which) -> openAppGalleryFromDialog(activity, str, dialogInterface, which))
                .create().show();
    }
}
