/*
 * Shows a row of up to five lock-screen shortcut icons (recorder, calculator, flashlight, alarm,
 * scanner) with spacer views between them, and reacts to taps on them. After inflation,
 * onFinishInflate collects the five icon layouts and four spacers, reorders them from a system
 * property, then hides icons whose id is outside an allowed-id setting or whose app is not
 * installed; refreshView applies this and sizes the spacers. The flashlight icon follows torch
 * state from CameraManager callbacks, which set shared flags and post a redraw. A tap dismisses
 * through MagazineManager, the non-flashlight ones after unlock, and colors are refreshed on
 * attach and on two message-hub codes.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.huawei.android.content.ContextEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.AppLinkUtils;
import unnamed.BigPictureReporter;
import unnamed.BundleWrapper;
import unnamed.DragState;
import unnamed.BusinessTypeSwitch;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.MagazineColorUtil;
import unnamed.MagazineManager;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import unnamed.SafeContentResolver;
import unnamed.ThemeManager;

public class ToolBoxView extends LinearLayout implements View.OnClickListener, Handler.Callback {
    /**
     * Key under which a comma-separated list of allowed shortcut ids is read, either from system
     * settings or from the provider bundle in getShortcutIndexStr.
     */
    public static final String SHORTCUT_INDEXS_KEY = "keyguard_shortcut_indexs";

    private static final String CALCULATOR_SUFFIX = ".CalculatorSecurity";

    /**
     * Shortcut ids double as indexes into mLayoutViews, mItemInfos and the allowed-id set; onClick
     * maps each circle view to one of them.
     */
    private static final int SHORTCUT_ID_RECORDER = 0;
    private static final int SHORTCUT_ID_CALCULATOR = 1;

    // Flashlight
    private static final int SHORTCUT_ID_FLASHLIGHT = 2;

    private static final int SHORTCUT_ID_ALARM = 3;
    private static final int SHORTCUT_ID_SCANNER = 4;
    /**
     * Circle mask alphas: MIN_ALPHA almost hides the circle while the torch is on, DIM_ALPHA marks
     * an unavailable torch, FULL_ALPHA is the normal off state.
     */
    private static final float MIN_ALPHA = 0.001f;
    private static final float DIM_ALPHA = 0.6f;
    private static final float FULL_ALPHA = 1.0f;

    /**
     * Identity order of the five slots; doRefreshViewTask walks it, so slot index and position are
     * the same number.
     */
    private static final int[] DEFAULT_ORDER = new int[] {0, 1, 2, 3, 4};
    /**
     * Read once at class load. An empty value turns ordering off in initIconOrder; otherwise each
     * entry is used directly as an index into mLayoutViews, so only 0 to 4 address a layout.
     */
    private static final String ICON_ORDER_CONFIG = SystemPropertiesEx.get(
            "ro.config.toolorder", "0,1,2,3,4");
    private static final int ORDER_ONE = 1;
    private static final int ORDER_TWO = 2;
    private static final int ORDER_THREE = 3;
    private static final int ORDER_THREE_ALT = 3;
    private static final String START_APP_SECURE_ACTION = "android.security.action.START_APP_SECURE";
    private static final String SCANNER_PKG = "com.huawei.scanner";
    private static final String FLASHLIGHT_PKG = "com.huawei.flashlight";
    private static final String KEYGUARD_PKG = "com.android.keyguard";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String CLOCK_TAB_ACTION = "deskclock.select.tab";
    private static final String THEME_MANAGER_PKG = "com.huawei.android.thememanager";
    private static final String UNLOCK_STYLE_ACTION = "huawei.intent.action.HUAWEI_UNLOCK_STYLE";
    /**
     * Delay before mUpdateStateRunnable re-syncs the flashlight views after the torch is reported
     * unavailable.
     */
    private static final int REFRESH_DELAY_MS = 100;
    private static final String TAG = "ToolBoxView";

    private static final int SHORTCUT_DELAY_MS = 100;

    private static final int ICON_COUNT_LIMIT = 24;

    private static final String RUN_MODE_NORMAL = "normal";
    private static final String RUN_MODE_FACTORY = "factory";
    private static final String RUN_MODE_PROP = "ro.runmode";

    /**
     * When true, the next gain of window focus triggers one invalidate and clears the flag.
     */
    private boolean mPendingInvalidate = false;
    /**
     * Torch state of mFlashCameraId, written by the torch callback and read by
     * updateFlashlightView and mUpdateStateRunnable.
     */
    private boolean mIsFlashon;
    /**
     * Starts true so the icon draws normally before any callback; onTorchModeUnavailable sets it
     * false and the next onTorchModeChanged sets it true again.
     */
    private boolean mFlashAvailable = true;
    /**
     * Id of the first back-facing camera with a flash; while it is null no callback camera id
     * matches, so torch events are ignored.
     */
    private String mFlashCameraId;

    /**
     * Empty until onFinishInflate fills them, so refreshView's length check stops any refresh that
     * runs earlier.
     */
    private RelativeLayout[] mLayoutViews = new RelativeLayout[0];
    private View[] mExpandViews = new View[0];
    /**
     * Entries of toolbox_item_info indexed by shortcut id; the text before the first slash is the
     * package name checked for installation.
     */
    private String[] mItemInfos = new String[0];

    /**
     * Slot holding the flashlight after ordering; starts at its id and initIconOrder moves it to
     * the position where id 2 is listed.
     */
    private int mFlashlightIconIndex = SHORTCUT_ID_FLASHLIGHT;

    /**
     * True when the order property is non-empty; then refreshView and updatePaddingViews use the
     * reordered arrays and doRefreshViewTask reads slot ids from mOrderIndexes.
     */
    private boolean mIsOrderEnable;

    /**
     * Shortcut id for each slot in order-list order; sized for five slots.
     */
    private int[] mOrderIndexes = new int[] {0, 1, 2, 3, 4};

    /**
     * Null until initIconOrder runs with ordering on; refreshView reads it only in that case.
     */
    private RelativeLayout[] mOrderShortCutLayouts;
    private View[] mOrderIconExpandViews = new View[0];

    /**
     * Shared by all instances and keyed by the generic package names; preloadAppExistMap fills it
     * from the executor thread, hence the synchronized map.
     */
    private static volatile Map<String, Boolean> APP_EXIST_CACHE =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Set by registerTorch; stays null when the service lookup fails, which also keeps
     * onAttachedToWindow from registering again.
     */
    private CameraManager cameraManager;

    /**
     * Set to null on detach, which onAttachedToWindow takes as the signal to register again; only
     * the referent from get() is passed to the camera service.
     */
    private WeakReference<CameraManager.TorchCallback> torchCallbackRef;
    /**
     * Kept by updateFlashlightView so mUpdateStateRunnable can reach the same views later.
     */
    private ImageView infoCenterFlashlight;
    private ImageView circleFlashlight;

    // flexible layout context.
    private com.huawei.flexiblelayout.FlexibleLayoutContext flContext;

    /**
     * Set by onClick for any of the five circles, cleared by reset or by a click on another view;
     * exposed through isShortcutClicked.
     */
    private boolean mClickShortCut;

    /**
     * Cached allowed ids; only a non-empty set is reused, so an empty or missing setting is read
     * again on every call.
     */
    private Set<Integer> mValidShortcutSet;

    public ToolBoxView(Context context) {
        super(context);
    }

    public ToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Routes the view's clicks to onClick and makes it focusable for key and accessibility
     * navigation; a null view is skipped.
     */
    private void setDefaultClickListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
        view.setFocusable(true);
    }

    /**
     * Tints the five circle icons and the five info icons with one color and gives the circles a
     * pressed background in that color.
     */
    private void setViewColor(int color) {
        int[] ivIds = new int[]{R.id.ic_circle_shortcut_1, R.id.ic_circle_shortcut_2,
            R.id.ic_circle_shortcut_3, R.id.ic_circle_shortcut_4, R.id.ic_circle_shortcut_5};
        int[] infoIds = new int[]{R.id.info_center_shortcut_1, R.id.info_center_shortcut_2,
            R.id.info_center_shortcut_3, R.id.info_center_shortcut_4, R.id.info_center_shortcut_5};
        applyColorFilter(ivIds, color);
        applyColorFilter(infoIds, color);
        applyPressedBackground(ivIds, color);
    }

    private void applyPressedBackground(int[] ivIds, int color) {
        for (int ivId : ivIds) {
            MagazineColorUtil.setPressedBackground((ImageView) findViewById(ivId), color,
                    getResources().getDrawable(R.drawable.ic_toolbox_backgroud_bm));
        }
    }

    /**
     * Sets accessibility labels and click handling on the five circles. The flashlight circle gets
     * a switch-style delegate rather than a plain label, so its on/off state is announced.
     */
    private void initShortcutViews() {
        ImageView recorderCircleView = findViewById(
                R.id.ic_circle_shortcut_1);
        recorderCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_recorder));
        ImageView calculatorCircleView = findViewById(
                R.id.ic_circle_shortcut_2);
        calculatorCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_calculator));
        ImageView lightControlCircleView = findViewById(
                R.id.ic_circle_shortcut_3);
        if (lightControlCircleView != null) {
            lightControlCircleView.setAccessibilityDelegate(createAccessibilityDelegate(mIsFlashon));
        }
        ImageView alarmCircleView = findViewById(R.id.ic_circle_shortcut_4);
        alarmCircleView.setContentDescription(getResources()
                .getString(R.string.accessibility_keyguard_clock));
        ImageView scannerCircleView = findViewById(R.id.ic_circle_shortcut_5);
        scannerCircleView.setContentDescription(getResources()
                .getString(R.string.accessibility_keyguard_scan));
        setDefaultClickListener(recorderCircleView);
        setDefaultClickListener(calculatorCircleView);
        setDefaultClickListener(lightControlCircleView);
        setDefaultClickListener(alarmCircleView);
        setDefaultClickListener(scannerCircleView);
        // Posting runs registerTorch later on the main thread instead of inside onFinishInflate.
        AppContext.getMainHandler().post(this::registerTorch);
    }

    private void applyColorFilter(int[] ivIds, int color) {
        for (int ivId : ivIds) {
            ImageView imageView = findViewById(ivId);
            if (imageView == null) {
                continue;
            }
            imageView.setColorFilter(color);
        }
    }

    /**
     * The flashlight dismisses at once with id 2; any other shortcut defers onShortcutHide until
     * the device is unlocked, handing runAfterUnlock the host activity or null when flContext has
     * none.
     */
    private void onShortcutClick(int id, String model) {
        boolean isFlashlight = id == SHORTCUT_ID_FLASHLIGHT;
        if (isFlashlight) {
            MagazineManager.getInstance().dismiss(id);
            return;
        }
        ActivityUtils.runAfterUnlock(Optional.ofNullable(this.flContext)
                .map(com.huawei.flexiblelayout.FlexibleLayoutContext::getActivity).orElse(null), () -> onShortcutHide(id),
                null);
    }

    private void onShortcutHide(int id) {
        hideLockArea(id);
    }

    /**
     * Redraws the flashlight circle and info icon from mIsFlashon and mFlashAvailable, stopping
     * early when an allowed-id set exists without id 2 or the info view is missing. Example: torch
     * on and available gives the pressed circle at alpha 0.001 and the on icon; torch unavailable
     * gives alpha 0.6 and leaves the icon to mUpdateStateRunnable 100 ms later.
     */
    private void updateFlashlightView() {
        Set<Integer> validShortcutSet = getValidShortcutSet();
        if (!validShortcutSet.isEmpty() && !validShortcutSet.contains(SHORTCUT_ID_FLASHLIGHT)) {
            Logger.i(TAG, "updateFlashlightView is banned");
            return;
        }
        infoCenterFlashlight = findViewById(
                R.id.info_center_shortcut_3);
        circleFlashlight = findViewById(
                R.id.ic_circle_shortcut_3);
        if (infoCenterFlashlight == null) {
            return;
        }
        if (circleFlashlight != null) {
            circleFlashlight.setImageResource(mIsFlashon
                    ? R.drawable.ic_circle_pressed
                    : R.drawable.ic_circle);
            circleFlashlight.setAccessibilityDelegate(createAccessibilityDelegate(mIsFlashon));
            float maskAlpha = mFlashAvailable
                    ? (mIsFlashon ? MIN_ALPHA : FULL_ALPHA)
                    : DIM_ALPHA;
            circleFlashlight.setAlpha(maskAlpha);
        }
        // Drops any pending delayed refresh so only the runnable for the latest state can run.
        removeCallbacks(mUpdateStateRunnable);
        if (mFlashAvailable) {
            int lightSourceResId = getFlashlightIcon(mIsFlashon);
            infoCenterFlashlight.setImageResource(lightSourceResId);
            circleFlashlight.setVisibility(View.VISIBLE);
        } else {
            postDelayed(mUpdateStateRunnable, REFRESH_DELAY_MS);
        }
        // With the color picker on, a non-zero theme text color replaces the picked color when the
        // current picture has a description.
        if (MagazineColorUtil.isColorPickerEnabled()) {
            int viewColor = getViewColor();
            Optional<BigPictureInfo> currentPicture = MagazinePageManager.getInstance().getCurrentPicture();
            boolean description = currentPicture.map(BigPictureInfo::hasDescription).orElse(false);
            if (description) {
                final int textColor = ThemeManager.getInstance().getThemeTextColor();
                Logger.i(TAG, "updateFlashlightView textColor from theme:" + Integer.toHexString(textColor));
                viewColor = (textColor != 0) ? textColor : viewColor;
            }

            MagazineColorUtil.setViewColor(infoCenterFlashlight, viewColor);
            MagazineColorUtil.setViewColor(circleFlashlight, viewColor);
        }
    }

    /**
     * Rebuilds the children in configured order: for each listed id, its icon layout and, for ids
     * 0 to 3, the spacer after it. Example: "2,0,1,3,4" adds flashlight, spacer 2, recorder,
     * spacer 0, calculator, spacer 1, alarm, spacer 3, scanner, and sets mFlashlightIconIndex to
     * 0. A non-numeric entry ends the loop with only the children added so far.
     */
    private void initIconOrder() {
        final String configOrder = ICON_ORDER_CONFIG;
        mIsOrderEnable = !configOrder.isEmpty();
        if (!mIsOrderEnable) {
            return;
        }
        try {
            // Every child is re-added from the arrays below, so a layout whose id is not listed
            // drops out of the row.
            this.removeAllViews();
            String[] orderStrList = configOrder.split(",");
            int numItems = orderStrList.length;
            mOrderShortCutLayouts = new RelativeLayout[numItems];
            mOrderIconExpandViews = new View[numItems];
            for (int i = 0; i < numItems; i++) {
                int orderIndex = Integer.parseInt(orderStrList[i]);
                Logger.d(TAG, "add View orderIndex:" + orderIndex);
                this.addView(mLayoutViews[orderIndex]);
                // In reversed layout each slot keeps the layout at its own position rather than
                // the one for the listed id.
                mOrderShortCutLayouts[i] = mLayoutViews[DeviceUtils.isReversedLayout() ? i : orderIndex];
                // There are only four spacers, so id 4 gets none.
                if (orderIndex < mExpandViews.length) {
                    this.addView(mExpandViews[orderIndex]);
                    mOrderIconExpandViews[i] = mExpandViews[orderIndex];
                }
                mOrderIndexes[i] = orderIndex;

                if (orderIndex == SHORTCUT_ID_FLASHLIGHT) {
                    mFlashlightIconIndex = i;
                }
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, "iconOrders parse Error");
        }
    }

    /**
     * The arrays are filled before initIconOrder indexes into them, and mItemInfos before
     * refreshViewStatus, which stops when it holds fewer than five entries.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initShortcutViews();
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mLayoutViews = new RelativeLayout[] {
                (RelativeLayout) findViewById(R.id.ic_layout_shortcut_1),
                (RelativeLayout) findViewById(R.id.ic_layout_shortcut_2),
                (RelativeLayout) findViewById(R.id.ic_layout_shortcut_3),
                (RelativeLayout) findViewById(R.id.ic_layout_shortcut_4),
                (RelativeLayout) findViewById(R.id.ic_layout_shortcut_5)};
        mExpandViews = new View[] {
                findViewById(R.id.ic_expand_1),
                findViewById(R.id.ic_expand_2),
                findViewById(R.id.ic_expand_3),
                findViewById(R.id.ic_expand_4)};
        mItemInfos = getContext().getResources().getStringArray(R.array.toolbox_item_info);
        initIconOrder();
        refreshViewStatus(getContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs on every focus change, gained or lost.
        updateFlashlightView();
        if (hasWindowFocus && mPendingInvalidate) {
            invalidate();
            mPendingInvalidate = false;
        }
    }

    /**
     * Picks the first camera that reports a flash and a back-facing lens. A failed id list leaves
     * the array empty and returns; an exception on one camera is logged and the loop tries the
     * next, but a null characteristics object ends the search.
     */
    private void initFlashCameraId() {
        String[] cameraIds = new String[0];
        try {
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Logger.e(TAG, "initFlashCameraId-CameraAccessException");
        }
        if (cameraIds == null || cameraIds.length < 1) {
            return;
        }
        for (String cameraId : cameraIds) {
            try {
                CameraCharacteristics characteristics = cameraManager
                        .getCameraCharacteristics(cameraId);
                if (characteristics == null) {
                    return;
                }
                // Both values come back boxed and may be null, so each is null-checked before the
                // unboxing comparison.
                Boolean isFlashAvailable = characteristics
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensFacing = characteristics
                        .get(CameraCharacteristics.LENS_FACING);
                Logger.i(TAG, "isFlashAvailable:" + isFlashAvailable + ", "
                        + "lensFacing:" + lensFacing + ", id:" + cameraId);
                if (isFlashAvailable != null && isFlashAvailable
                        && lensFacing != null
                        && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    mFlashCameraId = cameraId;
                    Logger.i(TAG, "initFlashCameraId:" + mFlashCameraId);
                    return;
                }
            } catch (CameraAccessException e) {
                Logger.e(TAG, "initFlashCameraId-characteristics-0CameraAccessException");
            } catch (Exception e) {
                Logger.e(TAG, "initFlashCameraId-characteristics-Exception");
            }
        }
    }

    /**
     * Both callbacks ignore cameras other than mFlashCameraId; they only write the flags and post
     * updateFlashlightView, so the drawing itself runs on the view's UI thread.
     */
    private void initTorchCallback() {
        torchCallbackRef = new WeakReference<>(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(final @NonNull String cameraId, final boolean enabled) {
                Logger.i(TAG, "onTorchModeChanged-cameraId:" + cameraId + ","
                        + "isEnabled:" + enabled + ",flashCameraId:" + mFlashCameraId);
                if (TextUtils.equals(cameraId, mFlashCameraId)) {
                    mIsFlashon = enabled;
                    // Any mode change means the torch is usable again, which clears an earlier
                    // unavailable state.
                    mFlashAvailable = true;
                    post(() -> updateFlashlightView());
                }
            }

            @Override
            public void onTorchModeUnavailable(final @NonNull String cameraId) {
                Logger.i(TAG, "onTorchModeUnavailable-cameraId:" + cameraId + ","
                        + "flashCameraId:" + mFlashCameraId);
                if (TextUtils.equals(cameraId, mFlashCameraId)) {
                    mFlashAvailable = false;
                    post(() -> updateFlashlightView());
                }
            }
        });
    }

    /**
     * Maps the three generic package names to this device's actual app through AppLinkUtils before
     * the install check; any other name, including null, is checked as given.
     */
    private boolean checkAppExist(Context context, String pkgName) {
        String packageName;
        if ("com.android.soundrecorder".equalsIgnoreCase(pkgName)) {
            packageName = AppLinkUtils.getRecorderPackage(context);
        } else if ("com.android.calculator2".equalsIgnoreCase(pkgName)) {
            packageName = AppLinkUtils.getCalculatorPackage(context);
        } else if ("com.android.deskclock".equalsIgnoreCase(pkgName)) {
            packageName = AppLinkUtils.getClockPackage(context);
        } else {
            Logger.i(TAG, "other application");
            packageName = pkgName;
        }

        return AppLinkUtils.isAppExist(context, packageName);
    }

    /**
     * Warms APP_EXIST_CACHE on the shared executor so later refreshes can read install state from
     * the cache; a null context does nothing.
     */
    public static void init(Context context) {
        if (context == null) {
            Logger.i(TAG, "validityCheck context == null");
            return;
        }
        AppContext.getExecutor().submit(() -> {
            // cache recorder/calculator/clock exist state
            preloadAppExistMap(context);
        });
    }

    /**
     * Reads the allowed-id list from system settings when that switch allows it, otherwise through
     * a provider call on a context created for the owner user. A lookup failure, including a
     * missing context, returns an empty string, which callers treat like a null result: no
     * restriction.
     */
    private String getShortcutIndexStr() {
        Context context = getContext();
        if (context != null && BusinessTypeSwitch.isSystemSettingsAvailable()) {
            return Settings.System.getString(context.getContentResolver(), SHORTCUT_INDEXS_KEY);
        }

        try {
            Context contextAsUser = ContextEx.createPackageContextAsUser(
                    context,
                    context.getPackageName(),
                    0,
                    UserHandleEx.OWNER
            );
            if (contextAsUser == null) {
                return "";
            }

            Bundle bundle = SafeContentResolver.create(contextAsUser.getContentResolver()).call(
                    "com.android.huawei.magazineunlock",
                    "get_ouc_shortcut_indexs",
                    null,
                    null
            );

            return new BundleWrapper(bundle).getString(SHORTCUT_INDEXS_KEY, "");
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.e(TAG, "can not get PackageContextAsUser", e);
            return "";
        }
    }

    /**
     * Parses the comma list into ids, skipping entries that fail to parse. Example: "0,2,x" logs
     * one error and yields {0, 2}, which is cached. To every caller an empty set means all
     * shortcuts are allowed.
     */
    @NonNull
    private Set<Integer> getValidShortcutSet() {
        if (mValidShortcutSet != null && !mValidShortcutSet.isEmpty()) {
            return mValidShortcutSet;
        }

        Set<Integer> validShortcutSet = new HashSet<>();

        String shortcutIndexes = getShortcutIndexStr();
        if (TextUtils.isEmpty(shortcutIndexes)) {
            return validShortcutSet;
        }

        String[] indexStrs = shortcutIndexes.split(",");
        for (String index : indexStrs) {
            try {
                validShortcutSet.add(Integer.parseInt(index));
            } catch (NumberFormatException e) {
                Logger.e(TAG, "getValidShortcutSet shortcutId parse Error");
            }
        }
        Logger.i(TAG, "initValidShortcutSet validShortcutSet:" + validShortcutSet);

        mValidShortcutSet = validShortcutSet;
        return mValidShortcutSet;
    }

    /**
     * Takes the foreground of the toolbox color pair for the current view kind, or the manager's
     * initial color when no pair is returned.
     */
    private int getViewColor() {
        int initColor = ToolBoxManager.INSTANCE.getToolBoxInitColor();
        MagazineColorUtil.ColorPair colorPair = MagazineColorUtil.getToolBoxColor(getContext(),
                getViewKind());
        return (colorPair != null) ? colorPair.getFgColor() : initColor;
    }

    /**
     * Kind 1 when fallback coloring is enabled, else 2; the value only selects the pair inside
     * MagazineColorUtil.
     */
    private int getViewKind() {
        return MagazineColorUtil.isFallbackEnabled() ? 1 : 2;
    }

    /**
     * A non-zero theme text color for a picture with a description is applied even with the color
     * picker off; otherwise only the picker's color is applied, and with the picker off the
     * current tint is kept.
     */
    private void refreshViewColor() {
        Optional<BigPictureInfo> currentPicture = MagazinePageManager.getInstance().getCurrentPicture();
        boolean description = currentPicture.map(BigPictureInfo::hasDescription).orElse(false);
        if (description) {
            final int textColor = ThemeManager.getInstance().getThemeTextColor();
            Logger.i(TAG, "doColorPick textColor from theme:" + Integer.toHexString(textColor));
            if (textColor != 0) {
                setViewColor(textColor);
                return;
            }
        }

        if (!MagazineColorUtil.isColorPickerEnabled()) {
            return;
        }

        setViewColor(getViewColor());
    }

    /**
     * Posted 100 ms after the torch went unavailable: hides the circle while the torch is on,
     * shows it while off, and sets the info icon to match. It is posted only after
     * updateFlashlightView has found infoCenterFlashlight.
     */
    private Runnable mUpdateStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsFlashon && circleFlashlight != null) {
                circleFlashlight.setVisibility(View.GONE);
            } else if (!mIsFlashon && circleFlashlight != null) {
                circleFlashlight.setVisibility(View.VISIBLE);
            } else {
                Logger.i(TAG, "mUpdateAvailableState mLightControlCicleView is null");
            }
            infoCenterFlashlight.setImageResource(getFlashlightIcon(mIsFlashon));
        }
    };

    /**
     * Clears flags for ids outside the allowed set and for apps not installed, then hands the
     * array to refreshView; with ordering on, slot ids come from mOrderIndexes. The flashlight
     * slot is changed only in reversed layout, where device support decides it. Example: allowed
     * set {0, 1, 3} in default order clears slots 2 and 4, and slots 0, 1 and 3 then depend on
     * installation.
     */
    private void doRefreshViewTask(Context context, boolean[] layoutShowStatus) {
        for (int index = 0, size = DEFAULT_ORDER.length; index < size; index++) {
            int position = DEFAULT_ORDER[index];
            int configIndex = (mIsOrderEnable ? mOrderIndexes[index] : position);
            if (mItemInfos.length > configIndex) {
                Set<Integer> validShortcutSet = getValidShortcutSet();
                if (!validShortcutSet.isEmpty() && !validShortcutSet.contains(configIndex)) {
                    Logger.i(TAG, "doRefreshViewTask index:"
                            + configIndex + " is not in validShortcutSet");
                    // In reversed layout the flag is indexed by id, matching initIconOrder keeping
                    // each layout at its own position there.
                    layoutShowStatus[DeviceUtils.isReversedLayout() ? configIndex : index] = false;
                } else if (configIndex == SHORTCUT_ID_FLASHLIGHT) {
                    if (DeviceUtils.isReversedLayout()) {
                        layoutShowStatus[mFlashlightIconIndex] = DeviceUtils.isSupportFlashLight();
                        Logger.d(TAG, "index = SHORTCUT_THIRD, flashlightIndex = "
                                + mFlashlightIconIndex + ", isSupportFlashLight = "
                                + DeviceUtils.isSupportFlashLight()
                                + ", mLayoutShowStatus = " + Arrays.toString(layoutShowStatus));
                    }
                } else {
                    String[] items = mItemInfos[configIndex].split("/");
                    String pkgName = items.length >= ORDER_ONE ? items[0] : null;
                    // The default argument of getOrDefault is evaluated before the lookup, so
                    // checkAppExist runs even for cached names; for names never cached, such as
                    // the scanner's, the live check decides.
                    if (!Boolean.TRUE.equals(
                            APP_EXIST_CACHE.getOrDefault(pkgName, checkAppExist(context, pkgName)))
                            && layoutShowStatus.length > position) {
                        Logger.d(TAG, "isAppExist = false, index:" + configIndex);
                        layoutShowStatus[index] = false;
                        // the app does not exist, drop its cached entry
                        AppLinkUtils.removeAppCache(pkgName);
                    }
                    Logger.d(TAG, "i = " + index + ", mLayoutShowStatus = "
                            + layoutShowStatus[index]);
                }
            }
        }
        Logger.d(TAG, "Final mLayoutShowStatus = " + Arrays.toString(layoutShowStatus));
        refreshView(layoutShowStatus);
    }

    /**
     * Starts with all five slots shown and lets doRefreshViewTask clear them; nothing happens
     * without a context or with fewer than five item infos, as before onFinishInflate.
     */
    private void refreshViewStatus(Context context) {
        if (context == null || mItemInfos == null || DEFAULT_ORDER == null
                || (mItemInfos.length < DEFAULT_ORDER.length)) {
            Logger.e(TAG, "invalidate parameter,stop refresh view status");
            return;
        }
        boolean[] layoutShowStatus = new boolean[] {true, true, true, true, true};
        doRefreshViewTask(context, layoutShowStatus);
    }

    /**
     * Finishes the host activity when there is one, then dismisses with the shortcut id and
     * reports the end of the picture display with the current time.
     */
    private void hideLockArea(int index) {
        Optional.ofNullable(this.flContext)
                .map(com.huawei.flexiblelayout.FlexibleLayoutContext::getActivity)
                .ifPresent(Activity::finish);
        MagazineManager.getInstance().dismiss(index);
        BigPictureReporter.reportFinishShow("Hide LockArea : OnOccluded", System.currentTimeMillis());
    }

    /**
     * Applies the flags to the slot layouts, counts visible icons and records the lowest visible
     * slot, then sizes the spacers. Example: {false, true, true, false, true} gives showNum 3 and
     * leftShowPos 1; since 3 is below 5, the spacers get the three-icon width.
     */
    private void refreshView(boolean[] layoutShowStatus) {
        // A mismatch, as before inflation fills mLayoutViews, leaves every view untouched.
        if (layoutShowStatus.length != mLayoutViews.length) {
            Logger.w(TAG, "refreshView length mismatch");
            return;
        }
        int showNum = 0;
        int leftShowPos = 0;
        // Equals the slot count, five; a spacer width is looked up only when fewer icons than
        // slots are shown.
        int rightShowBeyondPos = layoutShowStatus.length;
        int paddingWidth = 0;
        // traverse reversed, so leftShowPos ends at the first visible icon
        for (int rtlIndex = layoutShowStatus.length - 1; rtlIndex >= 0; rtlIndex--) {
            boolean viewVisibility = layoutShowStatus[rtlIndex];
            RelativeLayout relativeLayout;
            if (mIsOrderEnable) {
                relativeLayout = mOrderShortCutLayouts[rtlIndex];
                Logger.d(TAG, "mOrderShortCutLayout");
            } else {
                relativeLayout = mLayoutViews[rtlIndex];
            }
            if (relativeLayout != null) {
                Logger.i(TAG, "icon " + rtlIndex + " is visible: " +
                        layoutShowStatus[rtlIndex]);
                relativeLayout.setVisibility(viewVisibility ? View.VISIBLE : View.GONE);
            }
            if (viewVisibility) {
                showNum++;
                leftShowPos = rtlIndex;
            }
        }
        // More than three visible icons select the four-icon spacer width, three or fewer the
        // three-icon one.
        int itemWidthType = showNum > 3 ? R.dimen.toolbox_four_pending_width :
                R.dimen.toolbox_three_pending_width;
        if (showNum < rightShowBeyondPos) {
            paddingWidth = (int) getContext().getResources().getDimension(itemWidthType);
        }
        updatePaddingViews(layoutShowStatus, leftShowPos, showNum, rightShowBeyondPos, paddingWidth);
    }

    /**
     * Spacer i is shown only when some icon is hidden, i is at or past the first visible slot and
     * slot i+1 is visible; all others are hidden, including every spacer when all five icons show.
     * In the refreshView example, spacers 1 and 3 become visible at the set width and 0 and 2 are
     * hidden.
     */
    private void updatePaddingViews(boolean[] layoutShowStatus, int leftShowPos, int showNum,
            int rightShowBeyondPos, int paddingWidth) {
        for (int i = 0, paddingViewNumbers = mExpandViews.length; i < paddingViewNumbers; i++) {
            View paddingView;
            if (mIsOrderEnable) {
                paddingView = mOrderIconExpandViews[i];
                Logger.d(TAG, "mOrderIconExpandViews");
            } else {
                paddingView = mExpandViews[i];
            }

            if (paddingView == null) {
                Logger.e(TAG, "paddingView is null, position = " + i);
                continue;
            }

            int paddingViewVisibility = View.GONE;
            // only the padding views from the first visible icon on are shown, when icons are hidden
            if (i >= leftShowPos && rightShowBeyondPos != showNum) {
                if (i < rightShowBeyondPos - 1) {
                    paddingViewVisibility = layoutShowStatus[i + 1] ? View.VISIBLE :
                            View.GONE;
                    paddingView.setVisibility(paddingViewVisibility);
                    paddingView.getLayoutParams().width = paddingWidth;
                } else {
                    return;
                }
            } else {
                paddingView.setVisibility(paddingViewVisibility);
            }
        }
    }

    private int getFlashlightIcon(boolean isOpening) {
        return isOpening ? R.drawable.ic_unlock_flashlight_on : R.drawable.ic_unlock_flashlight;
    }

    /**
     * Looks up CameraManager through the application context, finds the flash camera, then
     * registers the callback held in torchCallbackRef with a null handler.
     */
    private void registerTorch() {
        cameraManager = AppContext.getContext().getSystemService(CameraManager.class);
        if (cameraManager == null) {
            return;
        }
        initFlashCameraId();
        if (torchCallbackRef == null || torchCallbackRef.get() != null) {
            initTorchCallback();
        }
        try {
            cameraManager.registerTorchCallback(torchCallbackRef.get(), null);
        } catch (NullPointerException exception) {
            Logger.e(TAG, Logger.getStackTrace(exception));
        }
    }

    /**
     * Presents the flashlight circle as a checkable switch whose checked state and spoken text are
     * fixed at creation, so updateFlashlightView installs a new delegate each time the state
     * changes.
     */
    private View.AccessibilityDelegate createAccessibilityDelegate(boolean isChecked) {
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info == null) {
                    return;
                }

                info.setCheckable(true);
                info.setChecked(isChecked);
                info.setClassName(Switch.class.getName());
                info.setText(getResources().getString(isChecked
                        ? R.string.accessibility_quick_settings_turned_on
                        : R.string.accessibility_quick_settings_turned_off));
            }
        };
    }

    /**
     * Re-applies the labels and flashlight delegate from initShortcutViews with the current
     * resource strings and torch state, without touching click listeners.
     */
    public void updateContentDescriptions() {
        ImageView recorderCircleView = findViewById(R.id.ic_circle_shortcut_1);
        recorderCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_recorder));
        ImageView calculatorCircleView = findViewById(
                R.id.ic_circle_shortcut_2);
        calculatorCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_calculator));
        ImageView lightControlCircleView = findViewById(R.id.ic_circle_shortcut_3);
        if (lightControlCircleView != null) {
            lightControlCircleView.setAccessibilityDelegate(
                    createAccessibilityDelegate(mIsFlashon));
        }
        ImageView alarmCircleView = findViewById(R.id.ic_circle_shortcut_4);
        alarmCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_clock));
        ImageView scannerCircleView = findViewById(R.id.ic_circle_shortcut_5);
        scannerCircleView.setContentDescription(
                getResources().getString(R.string.accessibility_keyguard_scan));
    }

    public com.huawei.flexiblelayout.FlexibleLayoutContext getFlContext() {
        return flContext;
    }

    /**
     * Receives hub messages while attached, since attach adds and detach removes this callback;
     * codes 21 and 22 refresh colors, and the message is never reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
            case 22:
                refreshViewColor();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Sends a view-focused accessibility event from the first circle.
     */
    public void sendFirstShortcutAccessibilityEvent() {
        final ImageView firstShortcutView = findViewById(R.id.ic_circle_shortcut_1);
        firstShortcutView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Registers the torch callback again only when an earlier registration set cameraManager and a
     * detach cleared the callback; the first registration comes from initShortcutViews.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceUtils.init(getContext());
        MessageHub.addCallback(this);
        if (cameraManager != null && torchCallbackRef == null) {
            registerTorch();
        }
        refreshViewColor();
    }

    /**
     * Maps each circle id to its shortcut id; a null or other view is logged and clears
     * mClickShortCut again.
     */
    @Override
    public void onClick(View v) {
        int resId = v == null ? 0 : v.getId();
        Logger.i(TAG, "shortcut click event. " + resId);
        mClickShortCut = true;
        if (resId == R.id.ic_circle_shortcut_1) {
            onShortcutClick(SHORTCUT_ID_RECORDER, "SoundRecorder");
        } else if (resId == R.id.ic_circle_shortcut_2) {
            onShortcutClick(SHORTCUT_ID_CALCULATOR, "Calculator");
        } else if (resId == R.id.ic_circle_shortcut_3) {
            onShortcutClick(SHORTCUT_ID_FLASHLIGHT, "Flashlight");
        } else if (resId == R.id.ic_circle_shortcut_4) {
            onShortcutClick(SHORTCUT_ID_ALARM, "Alarms");
        } else if (resId == R.id.ic_circle_shortcut_5) {
            onShortcutClick(SHORTCUT_ID_SCANNER, "Scanner");
        } else {
            Logger.w(TAG, "unsupport view " + resId);
            mClickShortCut = false;
        }
    }

    /**
     * Unregisters the torch callback and nulls the reference, which onAttachedToWindow checks
     * before registering again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cameraManager != null && torchCallbackRef != null) {
            cameraManager.unregisterTorchCallback(torchCallbackRef.get());
            torchCallbackRef = null;
        }
        MessageHub.removeCallback(this);
    }

    /**
     * Stores install state under the generic names used by checkAppExist and mItemInfos, resolving
     * each to this device's package first.
     */
    private static void preloadAppExistMap(Context context) {
        boolean isAppExist = AppLinkUtils.isAppExist(context,
                AppLinkUtils.getRecorderPackage(context));
        APP_EXIST_CACHE.put("com.android.soundrecorder", isAppExist);
        boolean isCalcExist = AppLinkUtils.isAppExist(context,
                AppLinkUtils.getCalculatorPackage(context));
        APP_EXIST_CACHE.put("com.android.calculator2", isCalcExist);
        boolean isClockExist = AppLinkUtils.isAppExist(context,
                AppLinkUtils.getClockPackage(context));
        APP_EXIST_CACHE.put("com.android.deskclock", isClockExist);
    }

    public boolean isShortcutClicked() {
        return mClickShortCut;
    }

    /**
     * The toolbox was lifted open: the shortcuts are shown again for the apps installed now.
     */
    public void onOpened() {
        refreshViewStatus(getContext());
        updateFlashlightView();
    }

    /**
     * The toolbox went back to rest: a shortcut click of the last opening is forgotten.
     */
    public void reset() {
        mClickShortCut = false;
    }

    /**
     * @return whether the toolbox is lifted (open or on its way)
     */
    public boolean isExpanded() {
        return !DragState.getInstance().isIdle();
    }

    /**
     * Until this is set, runAfterUnlock receives a null activity and hideLockArea finishes
     * nothing.
     */
    public void setFlContext(com.huawei.flexiblelayout.FlexibleLayoutContext flContext) {
        this.flContext = flContext;
    }
}
