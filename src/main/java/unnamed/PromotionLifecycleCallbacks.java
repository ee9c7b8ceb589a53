package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.DownloadCallbackRequestTask;

/**
 * Follows the activity showing the promotion page: when it is destroyed, the download callback
 * is unregistered from the store and these callbacks are removed.
 */
public class PromotionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        RequestTaskManager.getInstance().addTask(
            new DownloadCallbackRequestTask(DownloadCallbackRequestTask.CallbackAction.UNREGISTER));
        activity.unregisterActivityLifecycleCallbacks(this);
    }
}
