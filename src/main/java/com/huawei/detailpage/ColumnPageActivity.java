/*
 * Full-screen activity that shows one magazine column page for a column code. onCreate takes its
 * parameters first from the routed protocol and otherwise from intent extras, and it finishes at
 * once if neither gives a non-empty column code. After that it reports the source once, prepares
 * the window, and registers the close button, the PageManager state listener and the screen
 * receiver. It then has PageManager load the page into the container. The title-bar docking
 * listener is registered on each resume and removed on each pause, and onDestroy removes the
 * receiver and the state listener.
 */
package com.huawei.detailpage;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.detailpage.protocol.IColumnPageActivityProtocol;
import com.huawei.detailpage.protocol.IColumnPageActivityResult;
import com.huawei.detailpage.receiver.ScreenReceiver;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.exception.FLPageException;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.Optional;

import unnamed.ColumnDockingListener;
import unnamed.ColumnPageLauncher;
import unnamed.FlexLayoutRegistry;
import unnamed.DisplayUtils;
import unnamed.LogHub;
import unnamed.BigPictureReporter;
import unnamed.NavigationBarUtils;
import androidx.annotation.NonNull;
import unnamed.PageEvent;
import unnamed.PageManager;
import unnamed.ProtocolRouter;
import unnamed.RouteAlias;

@RouteAlias(alias = "columnPageActivity", protocol = IColumnPageActivityProtocol.class,
        result = IColumnPageActivityResult.class)
public class ColumnPageActivity extends BaseActivity implements PageManager.StateListener {
    private static final String TAG = "ColumnPageActivity";

    /**
     * Custom broadcast actions; registerScreenReceiver listens for them together with three system
     * actions.
     */
    private static final String CAST_SCREEN_SLEEP = "com.huawei.magazine.lock.screen_sleep";

    private static final String CAST_SCREEN_OFF = "com.huawei.magazine.lock.SCREEN_TURNED_OFF";

    private final ScreenReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * The page load receives this weak reference rather than the activity itself.
     */
    private final WeakReference<Activity> activityRef = new WeakReference<>(this);

    private ColumnDockingListener titleBarHelper;

    private AdaptColumnRecyclerView recyclerView;

    /**
     * Set only after registerReceiver succeeds; onDestroy checks it because an activity that
     * finished early in onCreate never registered.
     */
    private boolean receiverRegistered = false;

    private String pageId;

    private String imageId;

    private String columnCode;

    private String columnName;

    private TextView titleView;

    private RelativeLayout toolbarLayout;

    private BigPictureInfo pictureInfo;

    private FrameLayout columnContainer;
    private String source;

    /**
     * Makes reportSource send its event at most once per activity instance.
     */
    private boolean sourceReported;

    /**
     * Runs on every onResume. The ColumnDockingListener is created on the first call and reused
     * afterwards. Because unbindTitleBar removes it on each pause, it is never registered twice.
     */
    private void bindTitleBar() {
        titleView = findViewById(R.id.tv_title_container);
        PageEvent pageEvent = FlexLayoutRegistry.getInstance(this).getService(PageEvent.class);
        if (titleBarHelper == null) {
            titleBarHelper = new ColumnDockingListener(titleView, toolbarLayout);
        }
        pageEvent.registerListener(titleBarHelper);
    }

    private void reportSource() {
        if (pictureInfo != null && !sourceReported) {
            BigPictureReporter.reportSourceEvent(pictureInfo, source);
            sourceReported = true;
        }
    }

    /**
     * This is the first data source tried. If the protocol is missing or the column code is empty
     * it returns false, and onCreate then falls back to the intent. Fields already assigned here
     * are overwritten by loadIntentData in that case.
     */
    private boolean loadProtocolData() {
        ProtocolRouter protocolRouter = ProtocolRouter.of(this);
        IColumnPageActivityProtocol protocol = (IColumnPageActivityProtocol) protocolRouter.getProtocol();
        if (protocol == null) {
            LogHub.logger.e(TAG, "protocol is null");
            return false;
        }
        pageId = protocol.getPageId();
        columnCode = protocol.getColumnCode();
        columnName = protocol.getColumnName();
        source = protocol.getSource();
        if (TextUtils.isEmpty(columnCode)) {
            LogHub.logger.d(TAG, "columnCode is null, please check param");
            return false;
        }
        // Reuses the picture info from the launcher when there is one, replacing only its channel
        // name and description; imageId is not set on this path.
        BigPictureInfo bigPictureInfo = ColumnPageLauncher.getLastInfo();
        if (bigPictureInfo == null) {
            bigPictureInfo = new BigPictureInfo();
        }
        bigPictureInfo.setChannelName(columnName);
        bigPictureInfo.setImageDesc(columnCode);
        pictureInfo = bigPictureInfo;
        return true;
    }

    private boolean loadIntentData() {
        Intent intentTemp = getIntent();
        if (intentTemp == null) {
            return false;
        }
        SafeIntent intent = new SafeIntent(intentTemp);
        pageId = intent.getStringExtra("pageId");
        imageId = intent.getStringExtra("imageId");
        columnCode = intent.getStringExtra("columnCode");
        columnName = intent.getStringExtra("columnName");
        source = intent.getStringExtra("columnSource");
        LogHub.logger.d(TAG, "getIntentData() columnCode: " + columnCode);
        if (TextUtils.isEmpty(columnCode)) {
            LogHub.logger.d(TAG, "columnCode is null, please check param");
            return false;
        }
        buildPictureInfo();
        return true;
    }

    /**
     * Unlike the protocol path, this always builds a fresh BigPictureInfo from the intent fields.
     */
    private void buildPictureInfo() {
        pictureInfo = new BigPictureInfo();
        pictureInfo.setPageId(pageId);
        pictureInfo.setImageId(imageId);
        pictureInfo.setChannelName(columnName);
        pictureInfo.setImageDesc(columnCode);
    }

    /**
     * Must run after setContentView, because it looks up the container and toolbar. The container
     * is attached to PageManager before the first load.
     */
    private void initViews() {
        columnContainer = (FrameLayout) findViewById(R.id.fl_cloumn_container);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_toolbar);
        PageManager.getInstance().attach(this, columnContainer);
        loadColumnPage();
    }

    /**
     * The state listener and the screen receiver are registered together here, so onDestroy
     * removes them together under receiverRegistered.
     */
    private void initCloseButton() {
        PageManager.getInstance().addStateListener(this);
        RelativeLayout iconLayout = (RelativeLayout) findViewById(com.huawei.magazine.R.id.close_icon);
        iconLayout.setOnClickListener(this::onCloseClick);
        registerScreenReceiver();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * The slide-out exit animation pairs with the slide-in set in setupWindow.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_out_from_right);
    }

    /**
     * Wraps a missing intent in an empty SafeIntent so callers always get a non-null Intent.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        return intent == null ? new SafeIntent(null) : intent;
    }

    private static void enableWindowFeature(Window window) {
        // 13 = Window.FEATURE_ACTIVITY_TRANSITIONS
        window.requestFeature(13);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtils.applyOrientation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol is tried first and the intent second; the return skips all view and
        // receiver setup when both fail.
        if (!loadProtocolData() && !loadIntentData()) {
            finish();
            return;
        }
        reportSource();
        // Must come before setContentView, because Window.requestFeature throws once content has
        // been set.
        setupWindow();

        setContentView(R.layout.activity_column_collection_page);
        initCloseButton();
        initViews();

        PageManager.getInstance().bind(this, columnContainer);
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // hence the flag.
            unregisterReceiver(screenReceiver);
            PageManager.getInstance().removeStateListener(this);
        }
        super.onDestroy();
        if (columnContainer != null) {
            columnContainer.removeAllViews();
        }
        titleBarHelper = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the page the same way the close icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogHub.logger.d(TAG, "onKeyDown back event");
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindTitleBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The transparent navigation bar is reapplied whenever focus changes.
        NavigationBarUtils.setTransparentNavigation(this, false);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CAST_SCREEN_SLEEP);
        filter.addAction(CAST_SCREEN_OFF);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // The broadcast permission means only senders holding it can deliver these actions to
        // screenReceiver.
        registerReceiver(screenReceiver, filter, "com.android.huawei.magazineunlock.permission.WRITE", null);
        receiverRegistered = true;
    }

    /**
     * This method is also called by reloadColumnPage. It first has PageManager show state -2 in
     * the container, then loads "MagazineColumnPage" for the column code into a new Frame.
     */
    private void loadColumnPage() {
        PageManager.getInstance().showState(this, columnContainer, -2);
        final Frame frame = new Frame(this);
        PageManager.getInstance().loadPage(activityRef, "MagazineColumnPage", frame, "", "", "", false, columnCode, new PageInstanceManager.Callback2() {
            @Override
            public void onFailure(Exception exception) {
                // An FLPageException passes its own error code to showState; any other failure
                // shows state -1.
                if (exception instanceof FLPageException) {
                    FLPageException flPageException = (FLPageException) exception;
                    PageManager.getInstance().showState(ColumnPageActivity.this, columnContainer, flPageException.getErrorCode());
                } else {
                    PageManager.getInstance().showState(ColumnPageActivity.this, columnContainer, -1);
                }
            }

            @Override
            public void onSuccess() {
                if (columnContainer == null) {
                    return;
                }
                // On success, the container's current content is replaced by the loaded frame.
                columnContainer.removeAllViews();
                columnContainer.addView(frame);
                // The recycler view is looked up only on the first successful load and then
                // cached.
                if (recyclerView == null) {
                    recyclerView = columnContainer.findViewById(R.id.detail_recycler_view);
                }
                if (recyclerView != null && PageManager.getInstance().getScrollListener(recyclerView) != null) {
                    recyclerView.setOnScrollPositionListener(PageManager.getInstance().getScrollListener(recyclerView));
                }
            }
        });
    }

    private void unbindTitleBar() {
        if (titleBarHelper != null) {
            PageEvent pageEvent = FlexLayoutRegistry.getInstance(this).getService(PageEvent.class);
            pageEvent.unregisterListener(titleBarHelper);
        }
    }

    /**
     * Sets the slide-in enter animation and orientation, requests the window feature, and lets the
     * activity show over the lock screen via setShowWhenLocked.
     */
    private void setupWindow() {
        overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        DisplayUtils.applyOrientation(this);
        Optional.ofNullable(getWindow()).ifPresent(ColumnPageActivity::enableWindowFeature);
        setShowWhenLocked(true);
        NavigationBarUtils.setTransparentNavigation(this, false);
    }

    public void closePage() {
        finish();
    }

    /**
     * This is the PageManager.StateListener callback; it reruns the whole load.
     */
    @Override
    public void reloadColumnPage() {
        loadColumnPage();
    }

    /**
     * Returns null until one of the load methods has succeeded.
     */
    public BigPictureInfo getPictureInfo() {
        return pictureInfo;
    }

    /**
     * Returns null until a successful load finds R.id.detail_recycler_view in the container.
     */
    public AdaptColumnRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
