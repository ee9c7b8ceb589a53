package unnamed;

import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * get the information of huawei screen notch
 */
public class NotchUtil {
    private static final String TAG = "NotchUtil";

    private static final String EXT_DISPLAY_CLASS_NAME = "com.huawei.android.view.ExtDisplaySizeUtilEx";

    private static final String SAFE_INSETS_METHOD_NAME = "getDisplaySafeInsets";

    /**
     * Shared by all callers; it starts empty, so hasNotch is false until insets load.
     */
    private static Rect mRect = new Rect();

    /**
     * Check if the screen has notch
     *
     * @return has notch or not
     */
    public static boolean hasNotch() {
        // setSafeInsets may store null, which reads as no notch here.
        if (mRect == null) {
            return false;
        }
        // Only left and right insets count; a top-only inset reads as no notch.
        return (0 != mRect.left || 0 != mRect.right);
    }

    /**
     * Load the notch inset in initial loading time.
     *
     * @return notch inset
     */
    public static Rect loadSafeInsets() {
        // A nonzero left inset is taken as already loaded; otherwise the reflective lookup repeats
        // on each call.
        if (mRect != null && mRect.left != 0) {
            return mRect;
        }

        try {
            // The class is looked up by reflection, so where it is absent the catch blocks log and
            // the current rect is kept.
            Class<?> extDisplayClass =
                    Class.forName(EXT_DISPLAY_CLASS_NAME);
            Object instance = extDisplayClass.newInstance();
            Method method;
            method = extDisplayClass.getMethod(SAFE_INSETS_METHOD_NAME);
            Object invoke = method.invoke(instance);
            // Any non-Rect result is ignored and the previous rect kept.
            if (invoke instanceof Rect) {
                mRect = (Rect) invoke;
            }
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "get display inset error");
        } catch (NoSuchMethodException e) {
            Logger.error(TAG, "get display inset error");
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "get display inset error");
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "get display inset error");
        } catch (InstantiationException e) {
            Logger.error(TAG, "get display inset error");
        }
        Logger.info(TAG, " mRect:" + (mRect == null ? "null" : String.valueOf(mRect.left)));
        return mRect;
    }

    /**
     * Get the notch inset
     *
     * @return notch inset
     */
    public static Rect getSafeInsets() {
        return mRect;
    }

    /**
     * Set the notch inset
     *
     * @param rect notch inset
     */
    public static void setSafeInsets(Rect rect) {
        mRect = rect;
    }
}
