/*
 * Static helpers for the ad card: reading an installed app's label, measuring images and column
 * widths, classifying a native ad by its app info, opening an app's detail page through the app
 * reserve bridge, and showing positioned toasts. No method keeps state between calls. Failures
 * from the package manager, the bridge callbacks and the toast window lookup are logged instead of
 * thrown. showInstallTips builds its toast and hands it to showToast, which positions it and flags
 * it to show over the lock screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.android.widget.ToastEx;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.card.R;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.lang.ref.WeakReference;

/**
 * app utils
 */
public class AppUtils {
    /**
     * app market package name
     */
    public static final String APP_MARKET_PACKAGE = "com.huawei.appmarket";

    private static final String TAG = "Utils";

    /**
     * install Type
     */
    private static final String INSTALL_TYPE = "2000";

    /**
     * get app name
     *
     * @param context Context
     * @param packageName String
     * @return String
     */
    public static String getAppName(final Context context, final String packageName) {
        // Stays empty when the package is not installed or loading the label throws, so callers
        // get an empty string, never null.
        String name = "";
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName,
                PackageManager.GET_META_DATA);

            name = app.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            CommerceCardLogger.INSTANCE.e(TAG, "getAppName:" + ex.getMessage());
        }
        CommerceCardLogger.INSTANCE.d(TAG, "getAppName:" + name);
        return name;
    }

    /**
     * get bitmap aspect ratio
     *
     * @param image Bitmap
     * @return float
     */
    public static float getAspectRatio(final Bitmap image) {
        float aspectRatio;
        if (image == null) {
            aspectRatio = 0.0f;
        } else {
            // Width over height as a float, e.g. 1920 by 1080 gives about 1.78; a zero height
            // yields Infinity, or NaN when the width is also zero, by float division.
            aspectRatio = (float) image.getWidth() / image.getHeight();
        }
        return aspectRatio;
    }

    /**
     * get Column Width
     *
     * @param context Context
     * @param columnNumber int
     * @return int
     */
    public static int getColumnWidth(final Context context, final int columnNumber) {
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        // Column type 0 is used on every call; the float width is truncated, not rounded, so 123.9
        // becomes 123.
        columnSystem.setColumnType(0);
        return (int) columnSystem.getColumnWidth(columnNumber);
    }

    /**
     * judge is card item click enabled
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isCardClickEnabled(final Context context) {
        // The service is looked up by name on each call, with nothing cached here.
        return ServiceManager.getInstance().lookup("CommerceNative")
            .create(NativeAdService.class)
            .isEnableCardClick();
    }

    /**
     * judge is fast game
     *
     * @param iNativeAd INativeAd
     * @return boolean
     */
    public static boolean isFastGame(final NativeAdImpl iNativeAd) {
        CommerceCardLogger.INSTANCE.d(TAG, "isFastGame");
        if (iNativeAd == null) {
            CommerceCardLogger.INSTANCE.d(TAG, "nativeAd == null");
            return false;
        }
        final int packageType;
        if (iNativeAd.getAppInfo() != null) {
            packageType = iNativeAd.getAppInfo().getPackageType();
        } else {
            // -1 is passed as the package type when the ad carries no app info.
            packageType = -1;
        }
        return NativeAdUtils.isFastApp(iNativeAd.getInteractType(), packageType);
    }

    /**
     * judge is nativeAd is a noApp info game
     *
     * @param nativeAd NativeAdInfo
     * @return boolean
     */
    public static boolean isNoAppInfoGame(final NativeAdImpl nativeAd) {
        CommerceCardLogger.INSTANCE.d(TAG, "isNoAppInfoGame");
        if (nativeAd == null) {
            CommerceCardLogger.INSTANCE.d(TAG, "nativeAd == null");
            return false;
        }
        // Returns true when the outer app info is missing, or when the wrapped ad exists but lacks
        // app info; with outer app info present, a null wrapped ad gives false, as does a wrapped
        // ad with app info.
        if (nativeAd.getAppInfo() == null) {
            CommerceCardLogger.INSTANCE.d(TAG, "ad is no app info game");
            return true;
        }
        if (nativeAd.getNativeAd() == null) {
            CommerceCardLogger.INSTANCE.d(TAG, "nativeAd.getNativeAd()==null");
            return false;
        }
        if (nativeAd.getNativeAd().getAppInfo() == null) {
            CommerceCardLogger.INSTANCE.d(TAG, "pps ad is no app info game");
            return true;
        }
        return false;
    }

    /**
     * check is lockscreen rot override
     *
     * @return boolean
     */
    public static boolean isLockScreenRotOverride() {
        // Reads the system property, falling back to false when it is unset.
        return SystemProperties.getBoolean("lockscreen.rot_override", false);
    }

    /**
     * open app detail page with agd
     *
     * @param activity Activity
     * @param packageName String
     */
    public static void openAppDetail(final Activity activity, final String packageName) {
        if (activity == null) {
            CommerceCardLogger.INSTANCE.i(TAG, "openAppDetail activity == null");
            return;
        }
        final Context context = activity.getApplicationContext();
        // The callbacks hold only a weak reference, so a pending bridge result does not keep a
        // finished activity alive; if the activity has been collected the resolution is skipped.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AppReserveBridge appReserveBridge = ServiceManager.getInstance().lookup("CommercePromotion")
            .create(AppReserveBridge.class);
        // The init callback only logs; openWithAgd is called right after, without waiting for init
        // to report.
        appReserveBridge.init(context,
            null,
            new AppReserveBridge.CompletionCallback() {
                @Override
                public void onSuccess() {
                    CommerceCardLogger.INSTANCE.i(TAG, "IImPromotion init success");
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    CommerceCardLogger.INSTANCE.i(TAG,
                        "IImPromotion init fail: " + msg + " fail code: " + errorCode);
                }
            });
        final AgdOpenParams params = new AgdOpenParams();
        params.setInstallType(INSTALL_TYPE);
        params.setPackageName(packageName);
        params.setOpenMode(AgdOpenParams.Mode.OPEN_BY_PACKAGE_NAME);
        appReserveBridge.openWithAgd(context, params, new AppReserveBridge.OpenAgdCallback() {
            @Override
            public void onConnectResult(ConnectionResult connectionResult) {
                if (connectionResult != null) {
                    CommerceCardLogger.INSTANCE.i(TAG,
                        "connectionResult.getStatusCode(): " + connectionResult.getStatusCode());
                    try {
                        Activity activity1 = activityRef.get();
                        if (activity1 != null) {
                            // Request code 0 is used in both callbacks; any exception from this
                            // resolution is logged and swallowed.
                            connectionResult.startResolutionForResult(activity1, 0);
                        }
                    } catch (Exception e) {
                        CommerceCardLogger.INSTANCE.i(TAG, "startResolutionForResult error", e);
                    }

                }
            }

            @Override
            public void onTaskResult(Status<TaskOperationResponse> status) {
                if (status != null) {
                    CommerceCardLogger.INSTANCE.i(TAG,
                        "status.getStatusCode(): " + status.getStatusCode());
                    // Unlike onConnectResult, only SendIntentException is caught here, so other
                    // runtime exceptions from the resolution propagate out of the callback.
                    try {
                        Activity activity1 = activityRef.get();
                        if (activity1 != null) {
                            status.startResolutionForResult(activity1, 0);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        CommerceCardLogger.INSTANCE.i(TAG, "startResolutionForResult error", e);
                    }
                }
            }
        });
    }

    /**
     * show install tips
     *
     * @param ctx Context
     * @param adPackageName String
     */
    public static void showInstallTips(final Context ctx, final String adPackageName) {
        // A null or empty package name falls back to the generic third-party tip; otherwise the
        // name is formatted into open_app_party_tips.
        if (TextUtils.isEmpty(adPackageName)) {
            Toast toast = Toast.makeText(ctx, ctx.getResources().getString(R.string.open_third_party_tips),
                Toast.LENGTH_SHORT);
            showToast(ctx, toast);
        } else {
            String toastText = ctx.getString(R.string.open_app_party_tips, adPackageName);
            SpannableString spannableString = new SpannableString(toastText);
            Toast toast = Toast.makeText(ctx, spannableString, Toast.LENGTH_SHORT);

            showToast(ctx, toast);
        }
    }

    /**
     * set toast location may be modify in other
     *
     * @param context Context
     * @param toast Toast
     */
    public static void showToast(final Context context, final Toast toast) {
        // A null toast is ignored without logging.
        if (toast == null) {
            return;
        }
        // show the toast at the bottom, offset by toast_bottom
        toast.setGravity(Gravity.BOTTOM, 0, context.getResources()
            .getDimensionPixelSize(R.dimen.toast_bottom));

        // If the window params cannot be read, the toast is still shown, only without the
        // lock-screen flag.
        try {
            WindowManager.LayoutParams windowParam = ToastEx.getWindowParams(toast);
            // let the toast show over the lock screen
            windowParam.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        } catch (RuntimeException e) {
            CommerceCardLogger.INSTANCE.w(TAG, "can't get Toast window params");
        }
        toast.show();
    }
}
