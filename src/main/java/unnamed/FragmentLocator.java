package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Told the result of a page started for a result, and knows the activity that started it (set
 * when the page is started from an activity).
 *
 * @param <T> the type of the page's result protocol
 */
public abstract class FragmentLocator<T> {
    private WeakReference<Activity> activity;

    /**
     * The activity that started the page, or null when it is unknown or gone.
     */
    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    /**
     * Notes the activity that starts the page.
     */
    public void setActivity(Activity activity) {
        this.activity = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * @param resultCode the result code the page finished with
     * @param result the page's result protocol, or null when it gave none
     */
    public abstract void onResult(int resultCode, T result);
}
