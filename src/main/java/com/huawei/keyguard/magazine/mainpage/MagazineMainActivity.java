/*
 * Hosts the full-screen magazine page shown over the lock screen: it builds a flexible-layout page
 * from card data, shows a cached backdrop picture behind it, and finishes the activity on an
 * upward swipe, on unlock or when the screen turns off. onCreate and onNewIntent go through
 * loadPage, which reads the launch intent, queues showPage on the task queue and loads the
 * backdrop on the image executor. dispatchTouchEvent feeds a drag detector whose progress drives
 * setEffectAnimParam, which fades and scales the page content against the backdrop. Much state
 * lives in shared singletons, so finish and onDestroy reset them, and a static flag decides
 * whether onDestroy clears the pager manager.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.huawei.android.app.StatusBarManagerEx;
import com.huawei.android.dynamicfeature.plugin.language.LanguagePlugin;
import com.huawei.flexiblelayout.services.exposure.impl.CardExposureServiceImpl;
import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.card.MagazineDescriptionCard;
import com.huawei.keyguard.magazine.interested.InterestedActivity;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePicCardGroupBean;
import com.huawei.keyguard.magazine.toolbox.ToolBoxContract;
import com.huawei.keyguard.magazine.toolbox.DragGestureDetector;
import com.huawei.keyguard.magazine.toolbox.ToolBoxContainer;
import com.huawei.keyguard.magazine.toolbox.ToolBoxManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.keyguard.view.MyFrameLayout;
import com.huawei.magazine.R;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.exception.FLPageException;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AbstractTaskHandler;
import unnamed.ActivityIntents;
import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.ActivityTracker;
import unnamed.AppVersionInfo;
import unnamed.BusinessTypeSwitch;
import unnamed.CardDataSource;
import unnamed.CardExposureService;
import unnamed.ColumnPageLauncher;
import unnamed.ConnectivityUtils;
import unnamed.CssMethodRegistry;
import unnamed.DailyUpdateHelper;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.DragState;
import unnamed.DrawableResource;
import unnamed.DrawableResourceFactory;
import unnamed.ExposureTracker;
import unnamed.FlagStore;
import unnamed.FlexLayoutRegistry;
import unnamed.FLViewRegistry;
import unnamed.FlexibleLayoutDataLoader;
import unnamed.FlexibleLayoutUtils;
import unnamed.ImageCacheManager;
import androidx.annotation.IntRange;
import com.alibaba.fastjson.JSON;
import unnamed.KeyguardHelper;
import unnamed.KeyguardReadDataManager;
import unnamed.KeyguardTaskUtil;
import unnamed.LockScreenHost;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDbHelper;
import unnamed.MagazineDrawable;
import unnamed.MagazineKeyguardManager;
import unnamed.MagazineManager;
import unnamed.MagazinePreferences;
import unnamed.MagazineTipsController;
import unnamed.MagazineUtils2;
import unnamed.MessageHub;
import unnamed.ThemeHolder;
import unnamed.NavigationBarUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PageInfo;
import unnamed.PageListProvider;
import unnamed.PassiveUnlockManager;
import unnamed.PowerKitHelper;
import unnamed.ProtocolManager;
import unnamed.RollPageDataSource;
import unnamed.SafeContentResolver;
import unnamed.ScreenEventHelper;
import unnamed.SessionIdManager;
import unnamed.StateHolder;
import unnamed.StateHolder2;
import unnamed.StoragePermissionChecker;
import unnamed.StringHelper;
import unnamed.TabContentLayoutFactory;
import unnamed.TextResolver;
import unnamed.TimeUtils;
import unnamed.UnlockStateUtils;
import unnamed.VideoAutoPlayManager;
import unnamed.VideoConfig;

public class MagazineMainActivity
        extends BaseActivity
        implements LockScreenHost, Handler.Callback {
    private static final String TAG = "MgzMainActivity";

    /** 页面入口模式: 默认 */
    public static final int MODE_DEFAULT = 0;

    /** 页面入口模式: 交替模式 */
    public static final int MODE_ALTERNATE = 1;
    /** 锁屏灭屏信号 */
    public static final String ACTION_SCREEN_SLEEP = "com.huawei.magazine.lock.screen_sleep";

    /**
     * Length of the delay before show-when-locked is turned on in alternate mode, in milliseconds.
     */
    private static final long ANIM_DURATION = 400;
    /**
     * Wait in milliseconds between asking the keyguard to dismiss and finishing the activity in
     * unlockAndFinish.
     */
    private static final long DELAY_SHUTDOWN = 100;
    /**
     * Delay in milliseconds before cleanupAfterDestroy runs on the UI handler after onDestroy.
     */
    private static final long DESTROY_DELAY = 400;

    /**
     * Drag distance in pixels that counts as full progress: computeSwipeProgress divides by it, so
     * a 400 px drag gives 0.5.
     */
    private static final float SWIPE_DISTANCE = 800;
    /**
     * Minimum upward drag in pixels at ACTION_UP for the swipe to finish as an unlock instead of
     * springing back.
     */
    private static final float SWIPE_THRESHOLD = 500;
    /**
     * Effect parameters below this value are snapped to exactly 0 so the backdrop drawable is
     * fully transparent at rest.
     */
    private static final float EPSILON = 0.001f;

    /**
     * How much the content shrinks at full progress: scale is 1 - progress * 0.15, so progress 1
     * gives 0.85.
     */
    private static final float SCALE_FACTOR = 0.15f;

    /**
     * Duration in milliseconds of the animator that finishes or reverts the swipe effect after the
     * finger lifts.
     */
    private static final long ANIM_DURATION_SHORT = 200;
    /**
     * Launch times above this many milliseconds (10 s), or negative ones, are left out of the
     * ad-result report in showPage.
     */
    private static final int MAX_PAGE_TIME = 10 * 1000;

    /**
     * Index of the first element, used for the pages array and the upgrade list, and passed as the
     * transition mode in finish.
     */
    private static final int ZERO_INDEX = 0;

    /**
     * Minimum gap between app update checks; needCheckUpdate compares it with the time since the
     * last recorded check.
     */
    private static final int SIX_HOURS_MS = 6 * 60 * 60 * 1000;
    /**
     * The auto-update setting read from the content provider is reused from preferences while it
     * is younger than this.
     */
    private static final int ONE_DAY_MS = 24 * 60 * 60 * 1000;
    /** 1S的毫秒值 */
    public static final int ONE_SECOND_MS = 1000;

    // 记录进入页面的时间
    private static long launchTime;
    /**
     * Retry limit declared for this activity.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Content provider row queried by queryIsOpenAutoUpdate for the isOpenAutoUpdate column.
     */
    private static final Uri ITEM_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/4");
    /**
     * activity是否活动中
     */
    public static boolean isActive = false;
    /**
     * While set, a background card skips its placeholder picture once and clears the flag.
     */
    public static volatile boolean skipDefaultImage = false;
    // 页面容器
    private MyFrameLayout container;
    // 背景图
    private ImageView backdropView;
    /**
     * Set from the intent's idType extra, defaulting to 2; the value 3 turns the lock area on and
     * is passed on when returning to the keyguard.
     */
    private int idType;
    // 当前图片id
    private int currentPicId;
    // 触点坐标
    private int touchX;
    private int touchY;

    // 进入页面的类型
    private int enterMode;
    /**
     * Tracks the current gesture; dispatchTouchEvent feeds every event to it and reads its start
     * Y, distance, direction and vertical flag.
     */
    private final DragGestureDetector dragDetector = new DragGestureDetector();
    /**
     * True when the gesture began inside the toolbox response zone at the bottom of the screen;
     * such gestures go to the views instead of driving the unlock effect.
     */
    private boolean touchDragging = false;

    /**
     * Last status extra received from the update check callback, defaulting to -99 when absent.
     */
    private int status;
    /**
     * Set by finish so isFinishing reports true at once, before the framework's own flag is set;
     * onCreate clears it again.
     */
    private boolean isFinishingFlag = false;

    /**
     * Time of the last loadPage call that was at least one second after the previous one.
     */
    private long lastPageTime = 0L;
    private boolean hasUpgradeInfo = false;
    private boolean showWhenLocked = false;
    // 当前状态栏状态，true为可用，false为隐藏
    private boolean statusBarEnabled = true;
    private boolean touchStarted = false;
    /**
     * Shared exposure listener; showPage adds it to the card exposure service and finish removes
     * it.
     */
    private final ExposureTracker cardExposure = ExposureTracker.getInstance();
    /**
     * Callbacks keyed by permission request code; requestPermissionsWithCallback fills it and
     * onRequestPermissionsResult looks callbacks up again.
     */
    private SparseArray<StateHolder2> permissionCallbacks = new SparseArray<>();
    // 记录按下时的系统运行时间
    private long launchUptime = 0L;
    /**
     * Applied to the backdrop only in default enter mode, so the screen reader reads the resolved
     * text and does not offer a click action.
     */
    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            customizeNodeInfo(info);
        }
    };

    /**
     * Weak handle to this activity handed to the detail and column launchers and to the page-id
     * preference calls.
     */
    private final WeakReference<Activity> activityRef = new WeakReference<>(this);

    // 用于标记是灭屏时主动finish
    private boolean finishedByScreenOff = false;
    /**
     * Created only when Wi-Fi is connected at start; unregisterNetworkCallback skips unregistering
     * while it is null.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private ScreenStateReceiver screenReceiver;
    private Map<String, Boolean> serviceResults;
    /**
     * Id of the pointer that started the current single-finger gesture; events whose first pointer
     * differs are dropped.
     */
    private int pointerId = -1;
    /**
     * The frame currently attached to the container, kept so a later showPage can remove it before
     * adding a new one.
     */
    private Frame pageFrame;

    public MagazineMainActivity() {
        Logger.i(TAG, "build activity : " + this);
    }

    /**
     * Runs on the IO executor; parses the picture ids kept by the system UI as a JSON string array
     * and marks them read, doing nothing when the string is empty.
     */
    private static void readPicIdsFromSystemUi() {
        String picIds = MagazineManager.getInstance().getPicIdsJson();
        Logger.d(TAG, "readPicIds form SystemUI: " + picIds);
        if (TextUtils.isEmpty(picIds)) {
            return;
        }
        List<String> idList = JSON.parseArray(picIds, String.class);
        KeyguardReadDataManager.getInstance().markReadKeyIds(idList);
    }

    /**
     * Turns the lock area off again during delayed cleanup when the current picture had it shown.
     */
    private static void resetLockAreaFlag(BigPictureInfo picInfo) {
        if (picInfo.isLockAreaShown()) {
            MagazineManager.getInstance().setLockAreaEnabled(false);
        }
    }

    /**
     * Leaves the node's text unchanged when the resolved string is null or empty.
     */
    private static void setNodeText(AccessibilityNodeInfo info, String string) {
        if (!TextUtils.isEmpty(string)) {
            info.setText(string);
        }
    }

    /**
     * Sets the backdrop drawable's alpha fraction and asks it to redraw, since changing the
     * fraction alone does not trigger a draw.
     */
    private static void setBackdropAlpha(float alpha, MagazineDrawable drawable) {
        drawable.setAlphaFraction(alpha);
        drawable.invalidateSelf();
    }

    private void showBackdrop(MagazineDrawable drawable) {
        // idType 3 turns the lock area on. onPreImageClick passes the same test to
        // backToKeyguard.
        if (idType == 3) {
            MagazineManager.getInstance().setLockAreaEnabled(true);
        }
        // In alternate mode show-when-locked is enabled only after a 400 ms delay, otherwise on
        // the next message loop; tips are also shown only in alternate mode, over the root view.
        if (backdropView != null) {
            backdropView.setImageDrawable(drawable);
            backdropView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            long showWhenLocked =
                    MagazinePageManager.getInstance().getPageMode() == MODE_ALTERNATE
                            ? ANIM_DURATION
                            : 0L;
            backdropView.postDelayed(this::enableShowWhenLocked, showWhenLocked);
        }
        Logger.i(TAG, "backdrop is loaded");
        final View rootView = Optional.ofNullable(container).map(View::getRootView).orElse(null);
        if (MagazinePageManager.getInstance().getPageMode() == MODE_ALTERNATE
                && rootView instanceof ViewGroup) {
            MagazineTipsController.getInstance()
                    .showTips((ViewGroup) rootView);
        }
    }

    /**
     * Moves every layer of the swipe effect together: the cached backdrop drawable gets alpha
     * effAnimParam while the content and description get 1 - effAnimParam, so the picture shows
     * through as the page fades. With effAnimParam 0.5 and scale 0.925, the backdrop is half
     * opaque and the content half transparent at 92.5 % size.
     */
    private void applyAnimationProgress(float effAnimParam, float dragProgress) {
        final Optional<MagazineDrawable> pre =
                MagazineBackgroundCard.getCachedDrawable(currentPicId);
        pre.ifPresent(ele -> setBackdropAlpha(effAnimParam, ele));

        final float alpha = 1 - effAnimParam;
        MagazineDescriptionCard.applyCacheTransform(currentPicId, alpha, dragProgress);

        // The content view is found through a child tagged ViewAnim; its parent is scaled about
        // its bottom-left corner so it shrinks toward the bottom.
        final View animView = getWindow().getDecorView().findViewWithTag("ViewAnim");
        if (null != animView && animView.getParent() instanceof View) {
            final View currentContentView = (View) animView.getParent();
            currentContentView.setPivotX(0);
            currentContentView.setPivotY(currentContentView.getHeight());
            currentContentView.setAlpha(alpha);
            currentContentView.setScaleX(dragProgress);
            currentContentView.setScaleY(dragProgress);
            currentContentView.invalidate();
        }
        // The toolbox follows the effect only while the drag state is settling.
        final ToolBoxContract toolBoxRef = ToolBoxManager.INSTANCE.getBottomView();
        if (DragState.getInstance().isSettling() && toolBoxRef instanceof ToolBoxContainer) {
            final ToolBoxContainer toolBox = (ToolBoxContainer) toolBoxRef;
            toolBox.setAlpha(alpha);
            toolBox.setScaleX(dragProgress);
            toolBox.setScaleY(dragProgress);
            toolBox.invalidate();
        }
    }

    /**
     * Repeated calls with the same value return early. A request to disable is turned back into
     * enable when gesture navigation is on, so the status bar stays usable in that mode.
     */
    private void setStatusBarEnabled(boolean enable) {
        if (statusBarEnabled == enable) {
            Logger.d(TAG, "enable status bar, frequently");
            return;
        }
        statusBarEnabled = enable;
        if (!enable
                && DisplayUtils
                .isGestureNavigationEnabled(this)) {
            Logger.i(
                    TAG, "enable status bar, because of gesture navigation.");
            statusBarEnabled = true;
        }

        Logger.i(TAG, "enable StatusBar: " + statusBarEnabled);
        // Zero clears the disable flags; the nonzero mask is applied only when the bar ends up
        // disabled. Failures from the status bar call are logged, and the stored flag keeps its
        // new value.
        try {
            int disableExpand;
            if (statusBarEnabled) {
                disableExpand = 0;
            } else {
                disableExpand = 6291456;
            }
            new StatusBarManagerEx().disable(AppContext.getAppContext(), disableExpand);
        } catch (RuntimeException e) {
            Logger.e(TAG, "can not disable status bar, isEnable: " + statusBarEnabled);
        }
    }

    /**
     * 设置锁屏页面激活时间
     *
     * @param launchTime 激活时间
     */
    public static void setLaunchTime(long launchTime) {
        MagazineMainActivity.launchTime = launchTime;
    }

    /**
     * Reuses the value stored in preferences when it was saved less than a day ago. Otherwise it
     * reads the provider row, keeping the value of the last row the cursor returns; an empty or
     * missing value counts as false, and the result and the current time are stored for the next
     * call.
     */
    private boolean queryIsOpenAutoUpdate() {
        boolean isOpenAutoUpdate;
        boolean isOpenAutoUpdateTmp;
        long lastTime =
                MagazineUtils2.getLastTimeOfAutoUpdateSwitch(this);
        if (lastTime != 0
                && (System.currentTimeMillis() - lastTime) < ONE_DAY_MS) {
            isOpenAutoUpdateTmp = MagazineUtils2.isOpenAutoUpdateFromSp(
                    this);
        } else {
            String autoUpdateValue = "";
            final Cursor cursor =
                    SafeContentResolver.create(getContentResolver())
                            .query(ITEM_URI, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            autoUpdateValue =
                                    cursor.getString(cursor.getColumnIndex("isOpenAutoUpdate"));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            Logger.i(TAG, "findIsOpenAutoUpdate, name: " + autoUpdateValue);
            if (TextUtils.isEmpty(autoUpdateValue)) {
                isOpenAutoUpdate = false;
            } else {
                isOpenAutoUpdate = Boolean.parseBoolean(autoUpdateValue);
            }
            MagazineUtils2.INSTANCE.setIsOpenAutoUpdateToSp(
                    this, isOpenAutoUpdate);
            MagazineUtils2.INSTANCE.setLastTimeOfAutoUpdateSwitchToSp(
                    this);
            isOpenAutoUpdateTmp = isOpenAutoUpdate;
        }
        return isOpenAutoUpdateTmp;
    }

    /**
     * Stores the red-dot flag first so it survives a toolbox that is not yet a container, then
     * updates the visible menu when one exists.
     */
    private void setMoreMenuRedDot(boolean isShowRedDot) {
        MagazineUtils2.INSTANCE.setMenuRedDotShowToSp(this, isShowRedDot);
        final ToolBoxContract toolBoxRef = ToolBoxManager.INSTANCE.getBottomView();
        if (toolBoxRef instanceof ToolBoxContainer) {
            Logger.i(TAG, "setMoreShowRedDot");
            ((ToolBoxContainer) toolBoxRef).setMenuUpdateVisibility(isShowRedDot);
        }
    }

    /**
     * 获取激活时间
     *
     * @return 激活时间
     */
    public static long getLaunchTime() {
        return launchTime;
    }

    /**
     * Called after the page callback reports success or failure, so taps on the backdrop return to
     * the keyguard only once page loading has ended.
     */
    private void bindPreImageClick() {
        if (backdropView == null) {
            Logger.i(TAG, "setOnClickListener preImageView is null");
            return;
        }
        backdropView.setOnClickListener(this::onPreImageClick);
    }

    /**
     * Drag distance over 800 px, clamped to 0..1; a 1000 px drag gives 1 and a downward, negative
     * distance gives 0.
     */
    private float computeSwipeProgress() {
        final float swap = dragDetector.getMoveDistance() / SWIPE_DISTANCE;
        return swap > 1 ? 1 : Math.max(swap, 0f);
    }

    /**
     * Walks up depth parents: depth 1 returns the direct parent, depth 3 the great-grandparent; a
     * null view or a depth of 0 or less returns null.
     */
    private View getAncestorView(View view, int depth) {
        if (view == null || depth <= 0) {
            return null;
        } else {
            final View parent = (View) view.getParent();
            if (depth != 1) {
                return getAncestorView(parent, depth - 1);
            } else {
                return parent;
            }
        }
    }

    /**
     * Trims the card data cache to the configured number of update days, one fewer in default mode
     * (7 days gives 6 in default mode and 7 in alternate), and copies the protocol show key and
     * value for the current protocol type from preferences.
     */
    private void refreshPageConfig() {
        int num =
                MagazinePreferences.getUpdateDayNum(this)
                        - (enterMode == MODE_DEFAULT ? 1 : 0);
        CardDataSource.getInstance().clearCache(num);
        ProtocolManager.getInstance()
                .setProtocolShowKey(
                        MagazinePreferences.getProtocolShowKey(
                                this, ProtocolManager.getInstance().getProtocolType()));
        ProtocolManager.getInstance()
                .setProtocolShowValue(
                        MagazinePreferences.getProtocolShowValue(
                                this, ProtocolManager.getInstance().getProtocolType()));
    }

    /**
     * Returns size - 1 for an even page count and size for an odd one: 4 pages give 3, 5 give 5;
     * showPage halves it to choose where image pre-caching starts.
     */
    private int getMiddlePageIndex() {
        int size = MagazinePageManager.getInstance().getDataList().size();
        return size % 2 == 0 ? size - 1 : size;
    }

    /**
     * 兴趣页弹出逻辑
     */
    private void showInterestedPageIfNeeded() {
        // Before the page has been shown once, the selected channels are checked on the main
        // handler and the page opens if none are selected or a new channel arrived; afterwards it
        // opens only for a new channel.
        final Context context = AppContext.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("magazine_preferences", MODE_PRIVATE);
        boolean isShowRecord = sp.getBoolean("key_interested_show_record", false);
        boolean hasNewChannel = shouldShowInterested(context);
        if (!isShowRecord) {
            AppContext.getMainHandler()
                    .post(() -> checkChannelsAndShowInterested(context, hasNewChannel, sp));
        } else if (hasNewChannel) {
            AppContext.getUiHandler()
                    .post(() -> showInterestedAfterSubscribe(context, sp));
        }
    }

    /**
     * Runs on the UI handler. Finishes at once when the data has no first page; otherwise it
     * registers the layout engine, fills the picture cache from the first page's layout data,
     * builds a page manager and attaches a new frame to the container.
     */
    private void showPage() {
        Logger.i(TAG, "showPage");
        initFlexibleEngine();

        final ThemeHolder mobileInfo = new ThemeHolder();
        mobileInfo.setTint(this);

        final JSONArray pages = CardDataSource.getInstance().getData().optJSONArray("pages");
        if (pages == null || pages.isNull(ZERO_INDEX)) {
            Logger.w(TAG, "page json object is null");
            finish();
            return;
        }
        // The page list takes the key index ids of the picture groups the page is built from.
        final JSONObject scope = pages.optJSONObject(ZERO_INDEX).optJSONObject("data").optJSONObject("pListCardScope");
        if (scope != null && scope.optJSONArray("layoutData") != null) {
            parseMainPagePics(new ArrayList<>(), scope.optJSONArray("layoutData"));
        }

        // Both outcomes post the same follow-up work, player and delegate init plus the interest
        // page check, and bind the backdrop click; success also reports the launch time.
        final PageInstanceManager.Callback2 callback = new PageInstanceManager.Callback2() {
            @Override
            public void onFailure(Exception exception) {
                if (container != null) {
                    container.post(this::initAfterFailure);
                }

                if (exception instanceof FLPageException) {
                    FLPageException pageException = (FLPageException) exception;
                    Logger.w(
                            TAG,
                            "showPage onFailure, Exception ErrorCode: "
                                    + pageException.getErrorCode()
                                    + ", ResponseCode:"
                                    + pageException.getResponseCode()
                                    + ", Exception message:"
                                    + exception.getMessage());
                    BigPictureReporter.reportAdResult(null, "-1", "1", exception.getMessage());
                }
                AppContext.getUiHandler().post(this::bindClickAfterFailure);
            }

            @Override
            public void onSuccess() {
                Logger.i(
                        TAG,
                        "show page success:" + MagazinePageManager.getInstance().getCurrentPageId());
                final long elapsedTime =
                        System.currentTimeMillis() - MagazinePageManager.getInstance().getLaunchTime();
                Logger.i(TAG, "launch time: " + elapsedTime);

                MagazinePageManager.getInstance().getCurrentInfo().ifPresent(info ->
                {
                    this.reportLaunchTime(elapsedTime, info);
                });

                AppContext.getUiHandler().post(this::bindClickAfterSuccess);
                if (container != null) {
                    container.post(this::initAfterSuccess);
                }
            }

            private void initAfterFailure() {
                MagazineApplication.getInstance().schedulePlayerInit();
                MagazineApplication.getInstance().scheduleDelegateInit();
                showInterestedPageIfNeeded();
            }

            private void bindClickAfterFailure() {
                bindPreImageClick();
            }

            // The pull event is always reported; the ad result only for times between 0 and 10 000
            // ms, so 12 000 ms is left out.
            private void reportLaunchTime(long time, BigPictureInfo bigPictureInfo) {
                BigPictureReporter.reportPullEvent(
                        MagazineMainActivity.this,
                        String.valueOf(MagazinePageManager.getInstance().getPageMode()),
                        String.valueOf(time),
                        bigPictureInfo);
                if (time >= 0L && time <= MAX_PAGE_TIME) {
                    BigPictureReporter.reportAdResult(
                            bigPictureInfo, String.valueOf(time), "0", null);
                }
            }

            private void bindClickAfterSuccess() {
                bindPreImageClick();
            }

            private void initAfterSuccess() {
                MagazineApplication.getInstance().schedulePlayerInit();
                MagazineApplication.getInstance().scheduleDelegateInit();
                showInterestedPageIfNeeded();
            }
        };

        PageInstanceManager pageManager = PageInstanceManager.builder(this)
                .setLifecycleOwner(this)
                .setLoader(AbstractTaskHandler.createPageConfig(this, pages.optJSONObject(ZERO_INDEX)))
                .setCallback(callback)
                .setListener(mobileInfo)
                .build();

        final Frame frame = new Frame(this);
        frame.attachTo(pageManager);

        // The old frame is removed first so repeated loads do not stack frames; the frame is added
        // after the backdrop, so it is drawn above it.
        if (null != container) {
            if (pageFrame != null) {
                container.removeView(pageFrame);
            }
            container.addView(frame);
        }
        pageFrame = frame;

        // The exposure service is created and registered on first use; removing the listener
        // before adding it keeps one registration when showPage runs again.
        final FlexLayoutRegistry flexLayoutRegistry = FlexLayoutRegistry.getInstance(this);
        CardExposureService cardExposureService =
                flexLayoutRegistry.getService(CardExposureService.class);
        if (null == cardExposureService) {
            cardExposureService = new CardExposureServiceImpl(this);
            flexLayoutRegistry.registerService(CardExposureService.class, cardExposureService);
        }
        cardExposureService.removeExposureListener(cardExposure);
        cardExposureService.addExposureListener(cardExposure);

        // With 5 pages the middle index is 5, so caching starts at index 2 with a count of 1.
        ImageCacheManager.getInstance().preCacheImages(getMiddlePageIndex() / 2, 1);
    }

    /**
     * 刷新currentPicId并记录按下时间
     */
    private void refreshCurrentPicIndex() {
        // Also records the uptime of the press; called on every ACTION_DOWN.
        int picId = MagazinePagerManager.getInstance().getCurrentPicId();
        if (picId != currentPicId) {
            currentPicId = picId;
        }
        launchUptime = SystemClock.uptimeMillis();
    }

    /**
     * Runs off the main thread: asks for resource use and, only when Wi-Fi is connected, registers
     * a callback that asks again when a network is lost.
     */
    private void refreshDataInBackground() {
        AppContext.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PowerKitHelper.getInstance().startApplyForResourceUse(false);
                if (ConnectivityUtils.isWifiConnected(MagazineMainActivity.this)) {
                    registerNetworkCallback();
                }
            }
        });
    }

    /**
     * A launcher start keeps the current idType and enterMode. Otherwise the extras set the
     * picture id, id type, toolbox and mask colours and enter mode; the user picture info is
     * applied later on the task queue with the values read here.
     */
    private void handleIntent() {
        if (ActivityIntents.isLaunchedFromLauncher(getIntent())) {
            return;
        }

        final SafeIntent intent = new SafeIntent(getIntent());
        int picId = intent.getIntExtra("picId", -1);
        idType =
                intent.getIntExtra(
                        "idType", 2);
        Uri picUri =
                (Uri) intent.getParcelableExtra("wallpaper_uri");

        int superWallpaperId = intent.getIntExtra("super_wallpaper_id", -1);
        int fakeId = intent.getIntExtra("fake_id", -1);
        int toolBoxColor = intent.getIntExtra("toolbox_color", 0);
        ToolBoxManager.INSTANCE.setToolBoxInitColor(toolBoxColor);
        int topMaskColor = intent.getIntExtra("top_mask_color", 0);
        MagazinePageManager.getInstance().setTopMaskColor(topMaskColor);

        AppContext.getTaskQueue().addTask("addAllUserAssignedPicInfo#acitivity", () ->
                applyUserPicInfo(superWallpaperId, fakeId, picUri));

        enterMode =
                intent.getIntExtra("key_enter_mode", MODE_DEFAULT);
        // Default mode lets the screen reader read the backdrop through the custom delegate; other
        // modes hide the backdrop from it.
        if (enterMode == MODE_DEFAULT) {
            if (backdropView != null) {
                backdropView.setAccessibilityDelegate(accessibilityDelegate);
            }
        } else {
            if (backdropView != null) {
                backdropView.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        MagazineManager.getInstance().setPicId(picId);
        MagazinePageManager.getInstance().setEnterMode(enterMode);
        DeviceUtils.refreshDisplayMetrics(this);
    }

    /**
     * Reorders the screen reader's traversal of the hall's great-grandparent so the bottom bar
     * comes first, then the top area, then the toolbox. The last LinearLayout child counts as the
     * bottom and a FrameLayout with the toolbox id as the toolbox; any other FrameLayout is the
     * top. If any of the three is missing, the order stays unchanged.
     */
    private void setupAccessibilityOrder() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setAccessibilityDelegate(
                new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(
                            View v, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(v, info);
                        final View frameChild = findViewById(R.id.option_hall_container);
                        final ViewGroup parent = (ViewGroup) getAncestorView(frameChild, 3);
                        if (parent == null) {
                            Logger.w(TAG, "get magazine hall parent fail");
                            return;
                        }
                        View toolBox = null;
                        View top = null;
                        View bottom = null;
                        final int number = parent.getChildCount();
                        for (int i = 0; i < number; i++) {
                            final View ch = parent.getChildAt(i);
                            if (ch instanceof LinearLayout) {
                                bottom = ch;
                            } else if (ch instanceof FrameLayout) {
                                if (ch.getId() == R.id.toolbox_layout) {
                                    toolBox = ch;
                                } else {
                                    top = ch;
                                }
                            }
                        }
                        if (toolBox == null || bottom == null || top == null) {
                            Logger.w(
                                    TAG,
                                    "get subview fail,do not handle");
                            return;
                        }
                        toolBox.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        bottom.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        top.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        // 调整无障碍焦点顺序
                        info.removeChild(bottom);
                        info.removeChild(top);
                        info.removeChild(toolBox);
                        info.addChild(bottom);
                        info.addChild(top);
                        info.addChild(toolBox);
                    }
                });
    }

    /**
     * True only when the interest feature is on and a new channel came from the subscription.
     */
    private static boolean shouldShowInterested(Context context) {
        return MagazineUtils2.isInterestedEnabled(AppContext.getAppContext())
                && MagazineUtils2.isSubGetNewChannel(context);
    }

    private void unregisterNetworkCallback() {
        final ConnectivityManager connectivityManager = ConnectivityUtils.getConnectivityManager(this);
        if (connectivityManager == null) {
            return;
        }
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Failures such as a receiver that was never registered are logged and ignored.
     */
    private void unregisterScreenReceiver() {
        Logger.i(TAG, "unregisterScreenReceiver");
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception exception) {
            Logger.e(TAG, "unregisterScreenReceiver error");
        }
    }

    /**
     * Registers the page list data manager, drawable factory, tab layout factory, roll page data
     * loader and CSS helper methods on the registry; without a CSS method registry the activity
     * finishes.
     */
    private void initFlexibleEngine() {
        FlexLayoutRegistry flexLayoutRegistry = FlexLayoutRegistry.getInstance(this);
        FLViewRegistry.getInstance().initialize(this);
        StateHolder stateHolder =
                StateHolder
                        .create()
                        .setItems(Collections.singletonList(PageListProvider.of(flexLayoutRegistry)));
        FlexLayoutRegistry.getInstance(this)
                .getService(DrawableResource.class)
                .setFactory(new DrawableResourceFactory());
        flexLayoutRegistry.setDataManager(stateHolder);
        FlexLayoutRegistry.getInstance(this).registerService(
                TabContentLayoutFactory.class, MagazinePagerManager.getInstance());
        flexLayoutRegistry.registerService(
                FlexibleLayoutDataLoader.class, new RollPageDataSource("MagazineRollPage"));
        CssMethodRegistry cssMethodRegistry =
                FlexLayoutRegistry.getInstance(this).getService(CssMethodRegistry.class);
        if (cssMethodRegistry == null) {
            Logger.i(TAG, "initFLEngine methodRegistry == null");
            finish();
            return;
        }
        cssMethodRegistry.register("FlexibleLayoutUtils", new FlexibleLayoutUtils());
    }

    /**
     * Replaces the shared picture cache with the keyIndexId of each entry, skipping null entries
     * and ids of -1, and turns each entry into a bean added to list.
     */
    private void parseMainPagePics(List<MainPagePicCardGroupBean> list, JSONArray cacheArray) {
        MagazinePageManager.getInstance().getPictureCache().clear();
        for (int index = 0; index < cacheArray.length(); ++index) {
            final JSONObject cacheItem = cacheArray.optJSONObject(index);
            if (cacheItem == null) {
                continue;
            }
            final int id = cacheItem.optInt("keyIndexId", -1);
            if (id != -1) {
                MagazinePageManager.getInstance().getPictureCache().add(id);
            }
            final MainPagePicCardGroupBean item = new MainPagePicCardGroupBean();
            item.fromJson(cacheItem);
            list.add(item);
        }
        Logger.i(
                TAG,
                "slidePage",
                "pictureCacheDeque size is:"
                        + MagazinePageManager.getInstance().getPictureCache().size());
    }

    /**
     * The backdrop is loaded on the image executor, and the start key index is checked on the task
     * queue, which may finish the activity.
     */
    private void initWallpaper() {
        Logger.i(TAG, "initWallpaper");
        AppContext.getImageExecutor().execute(this::loadBackdropDrawable);
        AppContext.getTaskQueue().addTask("getInitKeyIndexId", this::checkInitKeyIndex);
    }

    /**
     * Checks only in the new style, and only when no check was recorded or the last one is over
     * six hours old, and the region check passes.
     */
    private boolean needCheckUpdate() {
        boolean check = BusinessTypeSwitch.isNewStyle();
        if (!check) {
            return false;
        }
        long previousUpdate = MagazineUtils2.getLastCheckUpdateTime(this);
        check = previousUpdate == 0 || System.currentTimeMillis() - previousUpdate > SIX_HOURS_MS;
        check = check && MagazineUtils2.isChineseRegion();
        Logger.i(TAG, "is need check update: " + check);
        return check;
    }

    /**
     * Records the page as shown straight after starting it, so later calls take the new-channel
     * branch of showInterestedPageIfNeeded.
     */
    private static void launchInterestedPage(Context context, SharedPreferences sp) {
        Intent intent = new Intent();
        intent.setClass(context, InterestedActivity.class);
        ActivityUtils.startActivitySafely(context, intent);
        // 记录兴趣页已展示
        sp.edit().putBoolean("key_interested_show_record", true).apply();
    }

    /**
     * Acts only when the status extra is 7: an upgrade is flagged when auto-update is off, the red
     * dot follows that flag and the version code of the first listed upgrade is stored. Any
     * exception, such as a missing list, is logged and stops the remaining steps.
     */
    private void handleUpgradeIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            final SafeIntent safeIntent = new SafeIntent(intent);
            status = safeIntent.getIntExtra("status", -99);
            if (status == 7) {
                hasUpgradeInfo = !queryIsOpenAutoUpdate();
                Logger.i(
                        TAG,
                        "check app update callback, hasUpgradeInfo: " + hasUpgradeInfo);
                MagazineUtils2.INSTANCE.setHasAppUpgradeInfoToSp(
                        this, hasUpgradeInfo);
                setMoreMenuRedDot(hasUpgradeInfo);

                ArrayList<ApkUpgradeInfo> upgradeInfoList =
                        safeIntent.getParcelableArrayListExtra("updatesdk_update_info_list");
                ApkUpgradeInfo upgradeInfo = upgradeInfoList.get(ZERO_INDEX);
                MagazineUtils2.INSTANCE.setAppVersionToSp(
                        this, upgradeInfo.getVersionCode_());
            }
        } catch (Exception e) {
            Logger.e(TAG, "Get parcelable fail");
        }
    }

    /**
     * Marks the picture with recommendation id 1 before opening its detail page.
     */
    private void onClickContent(BigPictureInfo bigPicture) {
        bigPicture.setAlgRecId("1");
        Logger.i(TAG, "onClickContent");
        LaunchDetailPageUtils.launchDetailPage(
                this.activityRef.get(),
                bigPicture,
                false,
                null,
                "1",
                System.currentTimeMillis());
    }

    private void openPageLink(BigPictureInfo bigPicture) {
        // 解析跳转
        ColumnPageLauncher.launch(this.activityRef.get(), bigPicture, "0", System.currentTimeMillis());
    }

    /**
     * Uses the lock topics URL, falling back to the deep link topic, and writes the result back to
     * the picture; with neither URL it only logs. The link is opened for the manager's current
     * picture, not the argument.
     */
    private void onClickTopicLook(BigPictureInfo bigPicture) {
        Logger.i(TAG, "onClickTopicLook");
        bigPicture.setAlgRecId("3");
        String lockTopicsUrl = bigPicture.getLockTopicsUrl();
        if (TextUtils.isEmpty(lockTopicsUrl)) {
            if (bigPicture.getDirectUrlDeep() != null
                    && bigPicture.getDirectUrlDeep().getTopic() != null) {
                lockTopicsUrl = bigPicture.getDirectUrlDeep().getTopic().getDeep();
            }
        }
        if (TextUtils.isEmpty(lockTopicsUrl)) {
            Logger.w(TAG, "onClickTopicLook lockTopicsUrl is null");
            return;
        }
        bigPicture.setLockTopicsUrl(lockTopicsUrl);
        MagazinePageManager.getInstance()
                .getCurrentInfo()
                .ifPresent(this::openPageLink);
    }

    /**
     * Runs on the UI handler after deleteOffShelf; removes the current page and clears the stored
     * page id.
     */
    private void refreshAfterDelete() {
        MagazinePagerManager.getInstance().deleteCurrentPage();
        MagazineUtils2.INSTANCE.setPageId(activityRef.get(), "");
    }

    /**
     * 删除并下架图片
     */
    private void deleteOffShelf() {
        // Proceeds only when the stored page id is set, a current picture exists, it is not a
        // favourite and its page id matches; the picture is then queued with the data change
        // listener registered, and a current pic id equal to its key is set to -2.
        final String currentRealId =
                MagazineUtils2.getPageId(activityRef.get());
        BigPictureInfo bigPicture =
                MagazinePageManager.getInstance()
                        .getCurrentInfo()
                        .orElse(null);
        if (StringHelper.isNullOrLiteralNull(currentRealId)
                || bigPicture == null
                || bigPicture.isFavorite()
                || !currentRealId.equals(bigPicture.getPageId())) {
            Logger.i(
                    TAG,
                    "deleteOffShelf" + " pageId:" + currentRealId + " ,info:" + bigPicture);
            return;
        }
        OffShelfDataListener.register();
        CardDataSource.getInstance().addCards(Collections.singletonList(bigPicture));

        final MagazineManager magModel = MagazineManager.getInstance();
        magModel.refreshState();
        if (magModel.getCurrentPicId() == bigPicture.getKeyId()) {
            magModel.setCurrentPicId(-2);
        }
        AppContext.getUiHandler()
                .post(this::refreshAfterDelete);
    }

    private void finishActivity() {
        finish();
    }

    private void enableShowWhenLocked() {
        updateShowWhenLocked(true);
    }

    /**
     * Runs on the task queue; user picture ids are set only outside enhanced mode, the uri always.
     */
    private void applyUserPicInfo(int superWallpaperId, int fakeId, Uri uri) {
        if (!BusinessTypeSwitch.isEnhancedMode()) {
            MagazinePageManager.getInstance().setUserPicIds(superWallpaperId, fakeId);
        }
        MagazineManager.getInstance().setUserPicUri(idType, uri);
    }

    /**
     * Runs on the image executor; with no cached current image nothing is shown, otherwise the
     * drawable is shown on the UI thread.
     */
    private void loadBackdropDrawable() {
        MagazineDrawable previewDrawable
                = ImageCacheManager.getInstance().getCurrentImage().orElse(null);
        if (previewDrawable == null) {
            Logger.w(TAG, "preView drawable is null");
            return;
        }
        runOnUiThread(() -> onBackdropLoaded(previewDrawable));
    }

    /**
     * In alternate mode the selected page is reported first; if no picture exists for the start
     * key index the manager is marked finished and the activity closes.
     */
    private void checkInitKeyIndex() {
        final int initKeyIndexId = MagazinePageManager.getInstance().getKeyIndexId();
        Optional<BigPictureInfo> pictureInfoOptional =
                MagazinePageManager.getInstance().getPicInfoByKeyIndex(initKeyIndexId);
        if (enterMode == MODE_ALTERNATE) {
            BigPictureReporter.setAppVersion("From Normal");
            BigPictureReporter.reportPageSelected("From Normal", pictureInfoOptional.orElse(null));
        }
        if (!pictureInfoOptional.isPresent()) {
            Logger.e(
                    TAG,
                    "slidePage",
                    "can't get picture info,initKeyIndexId is:" + initKeyIndexId);
            MagazineManager.getInstance().setFinished(true);
            finish();
        }
    }

    private void onBackdropLoaded(MagazineDrawable previewDrawable) {
        showBackdrop(previewDrawable);
    }

    private void showPageOnMainThread() {
        AppContext.getUiHandler().post(this::showPage);
    }

    /**
     * The page executor only posts showPage back to the UI handler, so the page is built on the
     * main thread.
     */
    private void showPageAsync() {
        AppContext.getPageExecutor().execute(this::showPageOnMainThread);
    }

    /**
     * Runs 400 ms after onDestroy; passing 0 restores the cached drawable's alpha and the
     * content's full size.
     */
    private void cleanupAfterDestroy() {
        MagazinePageManager.getInstance()
                .getCurrentInfo()
                .ifPresent(MagazineMainActivity::resetLockAreaFlag);
        MagazineManager.getInstance().reset();
        setEffectAnimParam(0.0f);
    }

    /**
     * On a new day with a valid count the count rises by one (1 becomes 2). On the same day, or
     * when the count is -1, a count of 0 or 1 sets the enter flag false, anything else clears the
     * record and sets it true; both then reset the count to 1 and the date to now.
     */
    private void updateEnterRecord() {
        long lastEnterTime = MagazineUtils2.getLastEnterDate(this);
        int enterCount = MagazineUtils2.getLastDayEnterTimes(this);
        if (!TimeUtils.isSameDay(lastEnterTime, MagazineUtils2.getCurrentTime()) && enterCount != -1) {
            MagazineUtils2.setLastDayEnterTimes(this, enterCount + 1);
        } else {
            if (enterCount != -1 && enterCount < 2) {
                MagazinePageManager.getInstance().setEnterFlag(false);
            } else {
                MagazineUtils2.clearEnterRecord(this);
                MagazinePageManager.getInstance().setEnterFlag(true);
            }
            MagazineUtils2.setLastDayEnterTimes(this, 1);
            MagazineUtils2.setLastEnterDate(this);
        }
    }

    /**
     * An idType of 3 is passed as the flag for the keyguard return.
     */
    private void onPreImageClick(View view) {
        Logger.i(TAG, "preImageView click");
        MagazineUtils2.backToKeyguard(this, idType == 3, System.currentTimeMillis());
    }

    /**
     * Skips launching if the activity is already finishing; clears the new-channel mark only when
     * that was the trigger.
     */
    private void showInterestedWhenNoChannel(Context context, SharedPreferences sp, boolean hasNewChannel) {
        Logger.i(TAG, "selected channels is empty, show interested page.");
        if (isFinishing()) {
            return;
        }
        launchInterestedPage(context, sp);
        if (hasNewChannel) {
            MagazineUtils2.setSubGetNewChannel(context, false);
        }
    }

    /**
     * Runs on the main handler; a one-row query for selected channel ids decides whether the
     * interest page posts to the UI handler.
     */
    private void checkChannelsAndShowInterested(Context context, boolean hasNewChannel, SharedPreferences sp) {
        if (MagazineDbHelper.getInstance()
                .querySelectedChannel(
                        context, new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.CHANNELID}, 1)
                .isEmpty()
                || hasNewChannel) {
            AppContext.getUiHandler()
                    .post(() -> showInterestedWhenNoChannel(context, sp, hasNewChannel));
        }
    }

    private void showInterestedAfterSubscribe(Context context, SharedPreferences sp) {
        Logger.i(TAG, "subscription interface return new channel, show interested page.");
        if (isFinishing()) {
            return;
        }
        launchInterestedPage(context, sp);
        MagazineUtils2.setSubGetNewChannel(context, false);
    }

    /**
     * With the keyguard on it is dismissed and the activity finishes 100 ms later; with it off the
     * unlock flags are cleared and the activity finishes now. A missing keyguard helper leaves the
     * activity open.
     */
    private void unlockAndFinish() {
        final KeyguardHelper manager = MagazineKeyguardManager.getInstance();
        if (manager == null) {
            Logger.e(TAG, "get KeyguardManager service failed");
            return;
        }
        if (manager.isKeyguardEnabled(this)) {
            manager.dismissKeyguard(new WeakReference<Activity>(this).get(), null);
            Logger.i(TAG, "delayed shutdown activity");
            AppContext.getUiHandler().postDelayed(this::finishActivity, DELAY_SHUTDOWN);
        } else {
            PassiveUnlockManager.getInstance().clearFlags();
            StoragePermissionChecker.getInstance().clearFlags();
            Logger.i(TAG, "active triggering activity");
            finish();
        }
    }

    /**
     * Named so ObjectAnimator can find it by reflection from the EffectAnimParam property in
     * animateEffect, which is why it is kept from shrinking. Progress 1 gives backdrop alpha 1,
     * content alpha 0 and scale 0.85.
     */
    @Keep
    private void setEffectAnimParam(float effAnimParam) {
        applyAnimationProgress(effAnimParam < EPSILON ? 0.0f : effAnimParam, 1.0f - effAnimParam * SCALE_FACTOR);
    }

    @Override
    public void updateShowWhenLocked(boolean showWhenLocked) {
        // Skips only a request to enable when already enabled; a request to disable always
        // applies.
        if (!showWhenLocked || !this.showWhenLocked) {
            this.showWhenLocked = showWhenLocked;
            Logger.i(TAG, "setViewShowWhenLocked: " + showWhenLocked);
            setShowWhenLocked(showWhenLocked);
            // ActivityTracker is re-initialised every time the flag actually changes, not only the first
            // time.
            ActivityTracker.getInstance().init(getApplication());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e == null) {
            Logger.w(TAG, "dispatchTouchEvent event is null");
            return false;
        }
        // Any dispatched touch sets this, and onNewIntent reloads only after one.
        touchStartedFlag = true;

        // A single-finger press fixes the pointer for the gesture; multi-finger events and events
        // led by another pointer are dropped, and tips get the event before the page.
        if (e.getAction() == MotionEvent.ACTION_DOWN && 1 == e.getPointerCount()) {
            pointerId = e.getPointerId(0);
        }

        if (e.getPointerCount() > 1 || e.getPointerId(0) != pointerId) {
            Logger.i(TAG, "multi-finger operation");
            return false;
        } else if (MagazineTipsController.getInstance().dispatchTouchToTips(e)) {
            Logger.i(TAG, "touch on tip view");
            return true;
        }

        touchX = (int) e.getX();
        touchY = (int) e.getY();

        // handle gestures.
        dragDetector.handleMotionEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: screen height 2400, response height 200 and start Y 2300 give 2500 >
                // 2400, so the gesture belongs to the toolbox.
                int currentScreenHeight = DeviceUtils.getScreenSize(this).y;
                touchDragging =
                        dragDetector.getStartY() + ToolBoxManager.INSTANCE.getResponseHeight()
                                > currentScreenHeight;
                refreshCurrentPicIndex();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical drags outside the toolbox drive the effect and are not passed to the
                // views.
                if (!dragDetector.isVertical() || touchDragging) {
                    return super.dispatchTouchEvent(e);
                }
                setEffectAnimParam(computeSwipeProgress());
                return false;
            case MotionEvent.ACTION_UP:
                // A vertical drag of 500 px or more animates to 1 and then reports, unlocks and
                // records the direction; a shorter one animates back to 0 with no listener.
                if (dragDetector.isVertical() && !touchDragging) {
                    long startTime = 0;
                    // unlocking is approved when swipe
                    // distance is at least 500px.
                    float progress = 0;
                    AnimatorListenerAdapter adapter = null;
                    if (dragDetector.getMoveDistance() >= SWIPE_THRESHOLD) {
                        startTime = System.currentTimeMillis();
                        progress = 1;
                        adapter = new AnimatorListenerAdapter() {
                            private long mStartTime;

                            AnimatorListenerAdapter init(long startTime) {
                                mStartTime = startTime;
                                return this;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                AppContext.getIoExecutor()
                                        .execute(() -> BigPictureReporter.reportFinishShow(
                                                "Swipe Up Unlock",
                                                mStartTime));
                                unlockAndFinish();
                                UnlockStateUtils.setDragDirection(dragDetector.getDragDirection());
                            }
                        }.init(startTime);
                    }
                    animateEffect(progress, adapter);
                    return false;
                }
                MagazinePagerManager.getInstance().setSlideDirection(dragDetector.getDragDirection());
                touchDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDragging = false;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    public void finish() {
        // A second call finds isFinishing true through the flag and goes straight to the
        // framework.
        if (isFinishing()) {
            Logger.i(TAG, "isFinishing true, isFinish : " + isFinishingFlag);
            super.finish();
            return;
        }
        // Clearing the static flag means onDestroy will clear the pager manager unless
        // setPagerNotClear runs again before it.
        pagerNotClear.set(false);
        isFinishingFlag = true;
        Logger.i(TAG, "slidePage", "finish:" + this);
        new HwAnimationReflection(this).setTransitionMode(ZERO_INDEX);

        // The finish is reported only when the toolbox is not expanded and the screen-off path did
        // not already report it.
        if ((MagazineUtils2.getToolBoxContainer() == null
                || !MagazineUtils2.getToolBoxContainer().isToolBoxExpanded())
                && !finishedByScreenOff) {
            BigPictureReporter.reportFinishShow("", System.currentTimeMillis());
        }

        MagazinePageManager.getInstance().clearState();
        MagazinePageManager.getInstance().getPictureCache().clear();
        MagazineManager.getInstance().setFinished(true);
        setStatusBarEnabled(true);
        MagazineTipsController.getInstance().dismissTips();
        // Paired with addExposureListener in showPage. The CardExposureService may not be
        // registered yet when finish runs early.
        final CardExposureService exposureService =
                FlexLayoutRegistry.getInstance(this).getService(CardExposureService.class);
        if (exposureService != null) {
            exposureService.removeExposureListener(cardExposure);
        }
        super.finish();
        Logger.i(TAG, "activity finish");
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Message 28 from the hub returns to the keyguard; false lets other callbacks see the
        // message too.
        if (msg.what == 28) {
            Logger.i(TAG, "sendHandleMessage get into Lock Screen Page.");
            MagazineUtils2.backToKeyguard(this, false, System.currentTimeMillis());
        }
        return false;
    }

    @Override
    public boolean isFinishing() {
        // True from the moment finish starts, even before the framework marks the activity as
        // finishing.
        return isFinishingFlag || super.isFinishing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 stores the returned map; a failed result, no data or a non-map extra
        // resets it to null, and exceptions are logged.
        if (requestCode == 10) {
            try {
                if (resultCode == RESULT_OK && data != null
                        && data.getSerializableExtra("addServiceResult")
                        instanceof Map) {
                    serviceResults =
                            (Map<String, Boolean>) data.getSerializableExtra("addServiceResult");
                } else {
                    serviceResults = null;
                }
            } catch (Throwable throwable) {
                Logger.w(TAG, "onActivityResult exception");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The language plugin is initialised before super, then the new configuration goes out on
        // hub message 23 and the orientation is applied again.
        LanguagePlugin languagePlugin = new LanguagePlugin();
        languagePlugin.activityInit(this);
        super.onConfigurationChanged(newConfig);
        MessageHub.sendMessage(23, -1, -1, newConfig);
        DisplayUtils.applyOrientation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate:" + this);
        // The backdrop is added to the container before any page frame, so showPage's frame is
        // drawn above it.
        setContentView(R.layout.activity_flexible_layout_test);

        container = findViewById(R.id.fl_main_container);
        backdropView = new ImageView(this);
        backdropView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (container != null) {
            container.addView(backdropView);
        }
        isActive = true;
        isFinishingFlag = false;

        PassiveUnlockManager.getInstance().clearFlags();
        StoragePermissionChecker.getInstance().clearFlags();

        DisplayUtils.applyOrientation(this);
        MagazinePageManager.getInstance().init();

        // Finishes when the device is already unlocked, though the rest of onCreate still runs.
        checkUnlockState();

        MessageHub.addCallback(this);
        registerScreenReceiver();
        refreshDataInBackground();
        // The status bar is disabled while the page is shown; onStart disables it again and
        // onPause, onStop, finish and onDestroy enable it.
        setStatusBarEnabled(false);
        loadPage();
        scheduleUnlockUpdate();
        MagazinePreferences.setShowTrafficTip(this, true);
        VideoAutoPlayManager.getInstance().enableAutoPlay();
        loadPicIdsAsync();
        setupAccessibilityOrder();
    }

    /**
     * One shared instance; register adds it to the page manager so the next data change after a
     * deletion forwards the notice and posts hub message 21.
     */
    private static final class OffShelfDataListener
            implements MagazinePageManager.DataChangeListener {
        private static final Optional<OffShelfDataListener> INSTANCE =
                Optional.of(new OffShelfDataListener());

        static void register() {
            addToManager();
        }

        private static void addToManager() {
            INSTANCE.ifPresent(MagazinePageManager.getInstance()::registerListener);
        }

        @Override
        public void onDataChanged() {
            Logger.d(TAG, "deleteOffShelf onDataChanged");
            INSTANCE.ifPresent(MagazinePageManager.getInstance()::notifyDataChanged);
            MessageHub.sendMessage(21);
        }
    }

    /**
     * Resets the enter mode and status bar, removes the hub callback and delays shared cleanup by
     * 400 ms; the pager manager is cleared unless setPagerNotClear was called after the last
     * finish.
     */
    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy:" + this);
        super.onDestroy();
        MagazinePageManager.getInstance().setEnterMode(MODE_DEFAULT);
        VideoAutoPlayManager.getInstance().clearListeners();

        setStatusBarEnabled(true);
        MessageHub.removeCallback(this);
        AppContext.getUiHandler().postDelayed(this::cleanupAfterDestroy, DESTROY_DELAY);

        LaunchDetailPageUtils.destroy();
        unregisterScreenReceiver();
        releaseNetworkResources();
        if (!pagerNotClear.get()) {
            MagazinePagerManager.clearInstance();
        } else {
            Logger.i(TAG, "MagazinePagerManager not clear");
        }
        MagazineUtils2.releaseAppUpdateListener();
        ImageCacheManager.getInstance().clearImageCache();
        if (container != null) {
            container.removeAllViews();
        }
        if (backdropView != null) {
            backdropView.setImageDrawable(null);
        }

        MagazinePreferences.recordTrafficTipTime(this);
        SessionIdManager.getInstance().clearSessionId();
        MagazineTipsController.clearInstance();
        HiAd.getInstance(this).setAskForUnlockScreen(null);
        VideoConfig.getInstance().release();
        ScreenEventHelper.release();
    }

    private boolean touchStartedFlag = false;

    /**
     * The new intent is read by loadPage only after a touch was seen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent:" + this + " ,isdownMagazine:" + touchStartedFlag);
        if (touchStartedFlag) {
            loadPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause:" + this);
        setStatusBarEnabled(true);
    }

    /**
     * 权限请求回调
     *
     * @param requestCode 权限请求码
     * @param permissions 权限组
     * @param results 结果码
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        // Grant states are recorded only when the permission and result arrays match in length;
        // the callback runs either way.
        super.onRequestPermissionsResult(requestCode, permissions, results);
        StateHolder2 callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            FlagStore result = callback.getState();
            if (permissions.length == results.length) {
                for (int i = 0; i < permissions.length; ++i) {
                    boolean state = results[i] == PackageManager.PERMISSION_GRANTED;
                    result.putValue(permissions[i], state);
                }
            }
            callback.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume:" + this);

        // Order matters: the upgrade flag is checked, the cached picture list cleared, then
        // deletion of the current picture is posted and a hidden toolbox restarts its lift check.
        updateUpgradeFlag();
        MagazinePreferences.cachedPictures.clear();
        deleteOffShelfAsync();
        refreshToolBox();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i(TAG, "onStart:" + this);
        setStatusBarEnabled(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop:" + this);
        setStatusBarEnabled(true);

        // Reports the finish only when the helper says an exit should be reported.
        if (MagazineUtils2.shouldReportExit()) {
            BigPictureReporter.reportFinishShow("", System.currentTimeMillis());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        NavigationBarUtils.setTransparentNavigation(this, true);
    }

    public void openTopicPage() {
        MagazinePageManager.getInstance()
                .getCurrentInfo()
                .ifPresent(this::onClickTopicLook);
    }

    /**
     * Only in enhanced mode; the enter record is updated on the IO executor.
     */
    private void scheduleUnlockUpdate() {
        if (!BusinessTypeSwitch.isEnhancedMode()) {
            return;
        }
        AppContext
                .getIoExecutor().execute(this::updateEnterRecord);
    }

    /**
     * Mirrors refreshDataInBackground on the IO executor: cancels the resource use request and
     * unregisters the network callback.
     */
    private void releaseNetworkResources() {
        AppContext.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PowerKitHelper.getInstance().cancelApplyForResourceUse();
                unregisterNetworkCallback();
            }
        });
    }

    /**
     * True when any page in the registry's page list has the given id, compared with null-safe
     * equality.
     */
    private boolean isPageIdExists(String id) {
        FlexLayoutRegistry flexLayoutRegistry = FlexLayoutRegistry.getInstance(this);
        final List<PageInfo> list = PageListProvider.of(flexLayoutRegistry).getPageInfos();
        for (PageInfo item : list) {
            if (Objects.equals(item.pageId, id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A call within one second of the last one is only logged and does not move lastPageTime;
     * loading continues. handleIntent must run first because the daily update, the page config and
     * the key-index check use the enterMode it sets.
     */
    private void loadPage() {
        MagazineUtils2.setLoadingState(false);
        if (System.currentTimeMillis() - lastPageTime < ONE_SECOND_MS) {
            Logger.w(TAG, "Trigger interval less than one second!");
        } else {
            lastPageTime = System.currentTimeMillis();
        }

        Logger.i(TAG, "loadPage");
        MagazineManager.getInstance().setFinished(false);

        NavigationBarUtils.setTransparentNavigation(this, true);
        handleIntent();

        DailyUpdateHelper.onEnterRollPage(enterMode);

        AppContext.getTaskQueue().addTask("showPage", this::showPageAsync);

        refreshPageConfig();

        initWallpaper();

        checkUpdateAndRegister();
    }

    /**
     * Shared by all instances: finish clears it and setPagerNotClear sets it, so onDestroy keeps
     * the pager manager only when set after finish.
     */
    private static AtomicBoolean pagerNotClear = new AtomicBoolean(false);

    private void refreshToolBox() {
        ToolBoxContainer toolBoxContainer = MagazineUtils2.getToolBoxContainer();
        if (toolBoxContainer != null) {
            if (toolBoxContainer.getVisibility() != View.VISIBLE) {
                Logger.i(
                        TAG, "toolBoxContainer is visible ? " + toolBoxContainer.getVisibility());
                toolBoxContainer.restartLiftCheck();
            }
        }
    }

    /**
     * Animates from the current drag progress to the target over 200 ms through
     * setEffectAnimParam; a non-null listener runs when it ends.
     */
    private void animateEffect(float progress, AnimatorListenerAdapter adapter) {
        ObjectAnimator slideAnimator =
                ObjectAnimator.ofFloat(
                        this,
                        "EffectAnimParam",
                        computeSwipeProgress(),
                        progress);
        slideAnimator.setDuration(ANIM_DURATION_SHORT);
        if (adapter != null) {
            slideAnimator.addListener(adapter);
        }
        slideAnimator.start();
    }

    public static void setPagerNotClear() {
        pagerNotClear.set(true);
    }

    /**
     * The check time is stored before the asynchronous check starts, so another load within six
     * hours skips it even if the callback never arrives.
     */
    private void checkUpdateAndRegister() {
        if (!needCheckUpdate()) {
            return;
        }
        MagazineUtils2.INSTANCE.setLastCheckUpdateTimeToSp(this);
        MagazineUtils2.checkAppUpdate(this, this::handleUpgradeIntent);
    }

    private void loadPicIdsAsync() {
        AppContext.getIoExecutor().execute(MagazineMainActivity::readPicIdsFromSystemUi);
    }

    /**
     * Removes the click action and clickable state so the backdrop is read as text only; the text
     * comes from the resolver callback.
     */
    private void customizeNodeInfo(AccessibilityNodeInfo info) {
        if (info == null) {
            return;
        }
        TextResolver.resolveText(this, string -> setNodeText(info, string));
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    /**
     * 设置背景图片
     *
     * @param drawable 图片
     */
    public void setBackdropDrawable(Drawable drawable) {
        // A null drawable or missing backdrop leaves the current image unchanged.
        if (drawable != null && backdropView != null) {
            backdropView.setImageDrawable(drawable);
        }
    }

    /**
     * 设置外部能力的增加或下载结果
     *
     * @param addServiceResult 结果集
     */
    public void setServiceResults(Map<String, Boolean> addServiceResult) {
        serviceResults = addServiceResult;
    }

    /**
     * 获取外部能力的增加或下载结果
     *
     * @return 结果集
     */
    public Map<String, Boolean> getServiceResults() {
        return serviceResults;
    }

    /**
     * Clears the stored upgrade flag when the stored upgrade version is not newer than the
     * installed one, for example stored 120 with installed 120.
     */
    private void updateUpgradeFlag() {
        hasUpgradeInfo = MagazineUtils2.hasAppUpgradeInfoFromSp(this);
        int localVersion = Integer.parseInt(AppVersionInfo.getVersion());
        if (MagazineUtils2.getAppVersionFromSp(this) <= localVersion) {
            hasUpgradeInfo = false;
            MagazineUtils2.INSTANCE.setHasAppUpgradeInfoToSp(this, false);
        }
    }

    /**
     * Also queries the online magazine status whether or not the activity finishes.
     */
    private void checkUnlockState() {
        final KeyguardHelper manager = MagazineKeyguardManager.getInstance();
        if (manager != null && !manager.isKeyguardEnabled(this)) {
            Logger.i(TAG, "the page should be finished when device is unlocked");
            finish();
        }

        MagazineUtils2.queryOnlineMagazineStatus(this);
    }

    /**
     * 获取触点坐标
     *
     * @return 坐标
     */
    public int[] getTouchPosition() {
        return new int[]{touchX, touchY};
    }

    public void hideBackdrop() {
        if (backdropView != null) {
            backdropView.setVisibility(View.GONE);
        }
    }

    public void openContentPage() {
        MagazinePageManager.getInstance()
                .getCurrentInfo()
                .ifPresent(this::onClickContent);
    }

    /**
     * The request has no constraints, so losing any network triggers the callback.
     */
    private void registerNetworkCallback() {
        final NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        final ConnectivityManager cm = ConnectivityUtils.getConnectivityManager(this);
        if (cm == null) {
            return;
        }
        networkCallback = new NetworkLostCallback();
        cm.registerNetworkCallback(networkRequest, networkCallback);
    }

    /**
     * Reuses the receiver across calls; senders of these actions must hold the named permission.
     */
    private void registerScreenReceiver() {
        Logger.i(TAG, "registerScreenReceiver");
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.magazine.lock.SCREEN_TURNED_OFF");
        filter.addAction(ACTION_SCREEN_SLEEP);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter, "com.android.huawei.magazineunlock.permission.WRITE", null);

    }

    /**
     * Holds the activity weakly so the receiver does not keep it alive; in the old style it also
     * listens to the container's screen state changes.
     */
    private static class ScreenStateReceiver
            extends BroadcastReceiver
            implements MyFrameLayout.OnScreenStateChangedListener {
        private final WeakReference<Activity> activityRef;

        private ScreenStateReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);

            if (!BusinessTypeSwitch.isNewStyle()) {
                final MyFrameLayout main = activity.findViewById(R.id.fl_main_container);
                Logger.d(TAG, "setOnScreenState init");
                if (main != null) {
                    main.setOnScreenStateChangedCallBack(this);
                    Logger.d(TAG, "setOnScreenState CallBack");
                }
            }
        }

        private void finishActivity() {
            Activity activity = activityRef.get();
            if (activity != null) {
                Logger.i(TAG, "finish activity : " + activity);
                activity.finish();
            }
        }

        /**
         * Ignores the request only when the screen is on and turnOff is false; each caller here
         * passes true. In enhanced mode with a current or user picture it sets lock area state 1,
         * reports the finish and marks the activity so finish does not report it twice.
         */
        private void finishOnScreenOff(boolean turnOff) {
            Activity activity = activityRef.get();
            Logger.i(TAG, "finish When Screen Turned Off activity : " + activity);
            if (activity instanceof MagazineMainActivity) {
                if (MagazinePageManager.getInstance().isScreenOn() && !turnOff) {
                    Logger.i(TAG, "Now screen is ON, ignore finish this Activity.");
                    return;
                }

                if (BusinessTypeSwitch.isEnhancedMode()
                        && (MagazineManager.getInstance().getCurrentPicId() > 0
                        || MagazineManager.getInstance().getUserPicCount() > 0)) {
                    MagazinePageManager.getInstance().setLockAreaState(1);
                }

                BigPictureReporter.reportFinishShow(
                        "Hide LockArea : ScreenTurnedOff",
                        System.currentTimeMillis());
                ((MagazineMainActivity) activity).finishedByScreenOff = true;
                MagazinePageManager.getInstance().setFinishedByScreen(false);
                Logger.i(TAG, "activity finish start : " + activity);
                activity.finish();
                Logger.i(TAG, "activity is closed : " + activity);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i(TAG, "onReceive");
            if (intent == null) {
                return;
            }
            // Both custom screen-off actions finish the activity and notify screen-off listeners.
            if ("com.huawei.magazine.lock.SCREEN_TURNED_OFF".equals(intent.getAction())
                    || ACTION_SCREEN_SLEEP.equals(intent.getAction())) {
                Logger.i(TAG, "ACTION_SCREEN_TURNED_OFF");
                finishOnScreenOff(true);
                ScreenEventHelper.notifyScreenOff();
            }

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                PassiveUnlockManager.getInstance().clearFlags();
                StoragePermissionChecker.getInstance().clearFlags();
            }

            // After unlock, pending keyguard tasks run; with no activity disabled by either
            // manager the activity finishes. When a manager's disabled activity is this class, it
            // finishes only if that manager says the unlock is closed, otherwise the method
            // returns.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Logger.i(TAG, "ACTION_USER_PRESENT");
                KeyguardTaskUtil.runPending();
                if (PassiveUnlockManager.getInstance().findDisabledActivity() == null
                        && StoragePermissionChecker.getInstance().findDisabledActivity() == null) {
                    Logger.i(TAG, "Actively triggering unlocking");
                    finishActivity();
                    return;
                }
                Activity activity =
                        PassiveUnlockManager.getInstance().findDisabledActivity();
                if (activity instanceof MagazineMainActivity) {
                    if (!PassiveUnlockManager.getInstance().isUnlockClosed(activityRef.get())) {
                        Logger.i(TAG, "magazine unlock is close true");
                        return;
                    }
                    finishActivity();
                }
                Activity activityInteractive =
                        StoragePermissionChecker.getInstance().findDisabledActivity();
                if (activityInteractive instanceof MagazineMainActivity) {
                    if (!StoragePermissionChecker.getInstance()
                            .isUnlockClosed(activityRef.get())) {
                        Logger.i(TAG, "interactive media unlock is close true");
                        return;
                    }
                    finishActivity();
                }
            }
        }

        @Override
        public void onScreenStateChanged(int screenState) {
            if (BusinessTypeSwitch.isNewStyle()) {
                Logger.d(TAG, "onScreenState owner finish, ignore change");
                return;
            }
            Logger.d(TAG, "onScreenState = " + screenState);
            if (screenState == 0) {
                finishOnScreenOff(true);
                ScreenEventHelper.notifyScreenOff();
            }
        }
    }

    /**
     * Asks again for resource use on the IO executor whenever a tracked network is lost.
     */
    private class NetworkLostCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Logger.i(TAG, "Network onLost.");
            AppContext
                    .getIoExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            PowerKitHelper.getInstance().startApplyForResourceUse(false);
                        }
                    });
        }
    }

    /**
     * 删除页面
     */
    public synchronized void deleteOffShelfAsync() {
        AppContext.getMainHandler()
                .post(this::deleteOffShelf);
    }

    /**
     * 申请权限并带有回调
     *
     * @param permissions 权限组
     * @param requestCode 请求码
     * @param callback 回调
     */
    public void requestPermissionsWithCallback(
            @NonNull String[] permissions,
            @IntRange(from = 0) int requestCode,
            StateHolder2 callback) {
        // The cached value per permission is true when no rationale is needed, set before the
        // system dialog opens; the results replace it in onRequestPermissionsResult.
        if (permissionCallbacks != null) {
            permissionCallbacks.put(requestCode, callback);
        }
        for (String permission : permissions) {
            if (callback != null) {
                callback.getState().putCachedValue(permission, !shouldShowRequestPermissionRationale(permission));
            }
        }
        requestPermissions(permissions, requestCode);
    }
}
