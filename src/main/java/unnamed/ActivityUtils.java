/*
 * Static Android helpers for activities: checking the keyguard before running an action,
 * unwrapping a Context to the Activity behind it, finding the package that launched an activity
 * through reflection on framework methods, showing bottom toasts that can appear over the lock
 * screen, and starting activities while only logging ActivityNotFoundException. runAfterUnlock
 * gets a KeyguardHelper from MagazineKeyguardManager and passes the locked case to
 * KeyguardTaskUtil. The only shared state is the cached Toast reused by showToast.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.android.widget.ToastEx;
import com.huawei.magazine.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

/*
 * 类的介绍：获取当前Activity对象的工具类
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    /**
     * Lazily filled by getSharedToast and never set back to null, so it lives for the rest of the
     * process.
     */
    private static Toast cachedToast;

    /**
     * check While keyguard not locked
     * 
     * @param context
     *            context
     * @return boolean
     */
    public static boolean isKeyguardNotLocked(Context context) {
        // A null context counts as locked, so callers fall back to their locked-screen behaviour.
        if (context == null) {
            return false;
        }
        KeyguardHelper keyguardManager = MagazineKeyguardManager.getInstance();
        if (keyguardManager == null) {
            Logger.error(TAG, "executeStartActivityAction get KeyguardManager service failed");
            return false;
        }
        // True unless the screen is both locked and secure; for example a locked swipe-only
        // keyguard gives isLocked true, isSecure false, and so returns true.
        return !keyguardManager.isLocked(context) || !keyguardManager.isSecure(context);
    }

    /**
     * execute action after unlock or directly
     *
     * @param activity
     * @param executeAction
     * @param startAction
     */
    public static void runAfterUnlock(Activity activity,
            Runnable executeAction, String startAction) {
        // Only activity and executeAction are required; startAction may be null or empty, which
        // selects executeAction below.
        if ((activity == null) || (executeAction == null)) {
            Logger.error(TAG,
                    "executeStartActivityAction,activity == null || startAction == null");
            return;
        }
        KeyguardHelper keyguardManager = MagazineKeyguardManager.getInstance();
        if (keyguardManager == null) {
            Logger.error(TAG,
                    "executeStartActivityAction get KeyguardManager service failed");
            return;
        }
        boolean isKeyguardSecure = keyguardManager.isSecure(activity);
        boolean isDeviceLocked = keyguardManager.isLocked(activity);
        // Example: a secure PIN keyguard that is currently showing gives true && true, so the
        // action waits for unlock; an unlocked device gives false and runs at once.
        boolean needUnlock = isKeyguardSecure && isDeviceLocked;
        Logger.info(TAG, "executeStartActivityAction, isKeyguardSecure:"
                + isKeyguardSecure + ",isDeviceLocked:"
                + isDeviceLocked);
        // The action goes to KeyguardTaskUtil only when the keyguard is enabled and the screen is
        // both locked and secured. In every other case it is handled right here.
        if (needUnlock && keyguardManager.isKeyguardEnabled(activity)) {
            // On this path only executeAction is submitted; startAction is not used, even when
            // non-empty.
            KeyguardTaskUtil.submitTaskAndRequestKeyguardGone(keyguardManager,
                    activity, executeAction, TAG);
        } else {
            // When startAction is non-empty it replaces executeAction: the action string is handed
            // to JumpHelper and executeAction is not run.
            if (TextUtils.isEmpty(startAction)) {
                executeAction.run();
            } else {
                JumpHelper.parseMzFavorite(activity, startAction, null);
            }
        }
    }

    /**
     * get activity
     *
     * @param context
     * @return activity
     */
    public static Optional<Activity> getActivity(Context context) {
        // Recursive: each ContextWrapper layer is peeled through getBaseContext until an Activity
        // is found or a context that is neither Activity nor wrapper ends the search with empty.
        if (context == null) {
            Logger.warn(TAG, "context == null");
            return Optional.empty();
        }
        if (context instanceof Activity) {
            return Optional.of((Activity) context);
        }

        if (context instanceof android.content.ContextWrapper) {
            return getActivity(((android.content.ContextWrapper) context).getBaseContext());
        }
        return Optional.empty();
    }

    /**
     * get caller package
     */
    public static String getCallerPackage(Activity activity,
            boolean isBackground) {
        // Starts as the empty string, so a null activity yields "" rather than null.
        String result = "";
        if (activity != null) {
            // getCallingPackage is asked only in the background case; it returns null for
            // activities not started for a result, which the isEmpty check below treats like "".
            if (isBackground) {
                result = activity.getCallingPackage();
            }
            if (TextUtils.isEmpty(result)) {
                // Fallback through the framework's launched-from record; may still be "" when the
                // reflective lookup fails.
                result = getLaunchedFromPackageAboveO(activity);
            }
        }
        Logger.info(TAG, "getCallerPackageByToken:" + result);
        return result;
    }

    /**
     * getCallerPackageByToken AboveO
     *
     * @param activity
     */
    private static String getLaunchedFromPackageAboveO(Activity activity) {
        // Three reflective steps: fetch the IActivityManager service, look up
        // getLaunchedFromPackage(IBinder) on that interface, then fetch this activity's token and
        // pass it in.
        try {
            Class<?> activityManagerClass = Class
                    .forName("android.app.ActivityManager");
            Method gdf = activityManagerClass.getMethod("getService");
            // getService is static, so the receiver argument is ignored by Method.invoke;
            // ActivityManager.class has no effect here.
            Object obj1 = gdf.invoke(ActivityManager.class);

            Class<?> mActivityManagerClass = Class
                    .forName("android.app.IActivityManager");
            Method aid = mActivityManagerClass.getMethod(
                    "getLaunchedFromPackage", IBinder.class);

            Class<?> activityClass = Class.forName("android.app.Activity");
            Method mToken = activityClass.getMethod("getActivityToken");
            Object obj2 = mToken.invoke(activity);
            // The cast returns whatever the service reports, which can be null.
            return (String) aid.invoke(obj1, (IBinder) obj2);
        } catch (ClassNotFoundException e) {
            Logger.info(TAG, "getCallerPackageByTokenAboveO ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.info(TAG, "getCallerPackageByTokenAboveO NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger.info(TAG, "getCallerPackageByTokenAboveO IllegalAccessException");
        } catch (InvocationTargetException e) {
            Logger.info(TAG, "getCallerPackageByTokenAboveO InvocationTargetException");
        } catch (Exception e) {
            Logger.info(TAG, "getCallerPackageByTokenAboveO Exception");
        }
        return "";
    }

    /**
     * getCallerPackageByToken UnderO
     *
     * @param activity
     */
    private static String getLaunchedFromPackageUnderO(Activity activity) {
        // Same lookup as the variant above, but the service comes from the static
        // ActivityManagerNative.getDefault and the method is resolved on the returned object's
        // runtime class rather than on the interface.
        try {
            Class<?> activityManagerClass = Class
                    .forName("android.app.ActivityManagerNative");
            Method gdf = activityManagerClass.getDeclaredMethod("getDefault");
            // Null receiver because getDefault is static.
            Object obj1 = gdf.invoke(null);

            Method aid = obj1
                    .getClass()
                    .getMethod("getLaunchedFromPackage", IBinder.class);

            Class<?> activityClass = Class.forName("android.app.Activity");
            Method mToken = activityClass.getMethod("getActivityToken");
            Object obj2 = mToken.invoke(activity);

            return (String) aid.invoke(obj1, (IBinder) obj2);
        } catch (ClassNotFoundException e) {
            Logger.info(TAG, "getCallerPackageByTokenUnderO ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.info(TAG, "getCallerPackageByTokenUnderO NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger.info(TAG, "getCallerPackageByTokenUnderO IllegalAccessException");
        } catch (InvocationTargetException e) {
            Logger.info(TAG, "getCallerPackageByTokenUnderO InvocationTargetException");
        } catch (Exception e) {
            Logger.info(TAG, "getCallerPackageByTokenUnderO Exception");
        }
        return "";
    }

    /**
     * One Toast is kept for all showToast calls. It is created with the first caller's application context,
     * and later calls only replace its text, so repeated messages reuse a single toast instead of
     * creating new ones.
     */
    private static Toast getSharedToast(Context context, String msg) {
        // context must be non-null on the first call; later calls ignore which context is passed
        // here.
        if (cachedToast == null) {
            cachedToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        // Runs on every call, including the creating one, so the toast always shows the latest
        // text.
        cachedToast.setText(msg);
        return cachedToast;
    }

    /**
     * isActivityDestroyed if Activity Destroyed
     *
     * @param context
     * @return boolean
     */
    public static boolean isActivityDestroyed(Context context) {
        Activity activity = null;
        // Only a direct Activity is checked; a wrapper around an activity, or null, returns false
        // without being unwrapped as getActivity does.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            return false;
        }
        return activity.isDestroyed();
    }

    /**
     * isActivityFinishing if Activity Finishing
     *
     * @param context
     * @return boolean
     */
    public static boolean isActivityFinishing(Context context) {
        Activity activity = null;
        // Same rule as isActivityDestroyed: anything that is not itself an Activity reports not
        // finishing.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            return false;
        }
        return activity.isFinishing();
    }

    /**
     * 显示跳转第三方应用的提示信息
     */
    public static void showOpenAppTips(Context context, String appLabelName) {
        Toast msgToast;
        // An empty or null label uses the generic message; otherwise the label is formatted into
        // the app-specific message.
        if (TextUtils.isEmpty(appLabelName)) {
            msgToast = Toast.makeText(context,
                    context.getResources().getString(
                            R.string.magazine_open_third_party_tips),
                    Toast.LENGTH_SHORT);
        } else {
            String show = context.getString(R.string.magazine_open_app_party_tips,
                    appLabelName);
            SpannableString msg = new SpannableString(show);
            msgToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        // context is used again for resources there, so it must not be null.
        ActivityUtils.showToastAtBottom(context, msgToast);
    }

    /**
     * Positions a toast at the bottom with the toast_bottom offset and adds FLAG_SHOW_WHEN_LOCKED
     * to its window so it can appear over the keyguard; a null toast is skipped.
     */
    public static void showToastAtBottom(Context context, Toast toast) {
        if (toast != null) {
            toast.setGravity(Gravity.BOTTOM, 0, context.getResources()
                    .getDimensionPixelSize(R.dimen.toast_bottom));
            try {
                WindowManager.LayoutParams params = ToastEx.getWindowParams(toast);
                params.flags = params.flags
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            } catch (RuntimeException e) {
                Logger.warn(TAG, "can't get Toast window params");
            }
            toast.show();
        }
    }

    public static void showToast(Context context, String msg) {
        // Goes through the shared toast, so a new message replaces the text of the previous one
        // instead of stacking a second toast.
        showToastAtBottom(context, getSharedToast(context, msg));
    }

    /**
     * startActivitySafely
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.warn(TAG, "context == null or intent == null");
            return;
        }
        if (!(context instanceof Activity)) {
            // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the caller's
            // intent object is changed in place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityIntents.startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "startActivity ActivityNotFoundException");
        }
    }

    /**
     * startActivityForResultSafely
     */
    public static void startActivityForResultSafely(Activity activity,
            Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            Logger.warn(TAG, "context == null or intent == null");
            return;
        }
        try {
            // requestCode comes back unchanged in the activity's onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "startActivityForResult ActivityNotFoundException");
        }
    }

    /**
     * The activity a view is shown in: the view's context unwrapped until an Activity. Null for a
     * null view or one that belongs to no activity.
     */
    public static Activity findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // Iterative unwrap; a null context or any non-wrapper base ends the loop, so the method
        // returns null where getActivity would return Optional.empty().
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
