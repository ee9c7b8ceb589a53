/*
 * Holds the display's left and right safe insets, which are read by reflection from a platform
 * class whose name comes from ClassNames. A lazily created holder-class singleton calls
 * loadSafeInsets from its private constructor. Any failure, or a result that is not a Rect, falls
 * back to an empty Rect. Because of that, the getters never dereference null, and hasSafeInsets
 * then reports false.
 */
package unnamed;

import android.graphics.Rect;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplaySafeInsets {

    private Rect safeInsets;

    private DisplaySafeInsets() {
        if (safeInsets == null) {
            safeInsets = loadSafeInsets();
        } else {
            GEPLog.i("HwDisplaySafeInsetsUtils", "mDisplaySafeInsets is init");
        }
    }

    private static Rect loadSafeInsets() {
        try {
            String className = ClassNames.displaySafeInsetsClass();
            Class<?> cls = Class.forName(className);
            Method safeInsetsMethod = cls.getMethod("getDisplaySafeInsets");
            // Invoked with a null receiver, so getDisplaySafeInsets has to be static; an instance
            // method would make invoke throw, and a catch below handles it.
            Object object = safeInsetsMethod.invoke(null);
            if (object instanceof Rect) {
                return (Rect) object;
            } else {
                GEPLog.e("HwDisplaySafeInsetsUtils",
                        "getDisplaySafeInsets: object is not Rect");
                return new Rect();
            }
        } catch (ClassNotFoundException e) {
            GEPLog.w("HwDisplaySafeInsetsUtils",
                    "getDisplaySafeInsets: class not found");
            return new Rect();
        } catch (NoSuchMethodException e) {
            GEPLog.e("HwDisplaySafeInsetsUtils",
                    "getDisplaySafeInsets: method not found");
            return new Rect();
        } catch (IllegalAccessException e) {
            GEPLog.e("HwDisplaySafeInsetsUtils",
                    "getDisplaySafeInsets: illegal access exception");
            return new Rect();
        } catch (InvocationTargetException e) {
            GEPLog.e("HwDisplaySafeInsetsUtils",
                    "getDisplaySafeInsets: invocation target exception");
            return new Rect();
        } catch (Throwable e) {
            GEPLog.e("HwDisplaySafeInsetsUtils",
                    "getDisplaySafeInsets: Throwable exception");
            return new Rect();
        }
    }

    public static DisplaySafeInsets getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取安全显示区域右边边界
     *
     * @return right
     */
    public int getRightInset() {
        return safeInsets.right;
    }

    /**
     * 获取安全显示区域左边边界
     *
     * @return left
     */
    public int getLeftInset() {
        return safeInsets.left;
    }

    /**
     * 检查设备是否需要安全显示区域
     *
     * @return 是否需要安全显示区域
     */
    public boolean hasSafeInsets() {
        // Top and bottom are ignored. For example, insets of (0,0,0,0) give false, while a left
        // inset of 80 with right 0 gives true.
        return safeInsets.left > 0 || safeInsets.right > 0;
    }

    /**
     * The JVM creates INSTANCE when getInstance first touches this holder class, so concurrent
     * first calls share one instance without locking.
     */
    private static class SingletonHolder {
        private static final DisplaySafeInsets INSTANCE = new DisplaySafeInsets();
    }
}
