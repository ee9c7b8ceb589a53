/*
 * Shows a lock-screen page where the user picks channels of interest. The page is a
 * flexible-layout page built from two asset JSON files, and its card data is filled from the
 * channel database before loading. The interest set held by ProtocolManager is cleared in onCreate
 * and read again on confirm. On confirm it is saved as JSON to shared preferences, and each entry
 * is written back to the channel table. Confirm and skip both delete the current magazine page,
 * send message 21 and finish, while the back key is ignored. A receiver registered in onCreate and
 * unregistered in onDestroy also finishes the activity on screen-off, sleep or user-present
 * broadcasts.
 */
package com.huawei.keyguard.magazine.interested;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.magazine.interested.bean.InterestedChannelInfo;
import com.huawei.keyguard.magazine.interested.card.InterestedItemCard;
import com.huawei.keyguard.magazine.interested.card.InterestedTitleCard;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.R;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.exception.FLPageException;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AbstractTaskHandler;
import unnamed.ActivityStackManager;
import unnamed.AssetLoader;
import unnamed.DeviceUtils;
import unnamed.FlexLayoutRegistry;
import unnamed.FlexPageBuilder;
import unnamed.MaskingJsonUtil;
import unnamed.ViewUtils;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import unnamed.MessageHub;
import unnamed.NavigationBarUtils;
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;
import unnamed.ProtocolManager;
import unnamed.ResourceUtils;
import unnamed.SubscribedChannels;

public class InterestedActivity extends BaseActivity {
    private static final String ACTION_SCREEN_SLEEP = "com.huawei.magazine.lock.screen_sleep";
    private static final String LAYOUT_JSON_PATH = "flexibleLayout/interested_layout.json";
    private static final String PAGE_DATA_JSON_PATH = "flexibleLayout/interested_page_data_shell.json";
    private static final String TAG = "InterestedActivity";
    private FrameLayout container;
    private Context context;
    private LinearLayout bottomLayout;
    private HwButton confirmButton;
    private HwButton skipButton;
    private Frame frame;
    private PageInstanceManager pageManager;
    private FlexLayoutRegistry cardManager;
    /**
     * The receiver is created with the activity, so the same instance is registered in onCreate
     * and unregistered in onDestroy.
     */
    private final ScreenOffReceiver screenReceiver = new ScreenOffReceiver(this);

    private static class ScreenOffReceiver extends BroadcastReceiver {
        /**
         * A weak reference keeps the registered receiver from holding the activity reachable;
         * finishActivity does nothing once the activity has been collected.
         */
        private final WeakReference<Activity> activityRef;

        private ScreenOffReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Logger.d(InterestedActivity.TAG, "onReceive : " + intent.getAction());
                // These three actions match the filter built in registerScreenReceiver; any other
                // action that arrives is only logged.
                if ("com.huawei.magazine.lock.SCREEN_TURNED_OFF".equals(intent.getAction()) || "com.huawei.magazine.lock.screen_sleep".equals(intent.getAction()) || "android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    finishActivity();
                }
            }
        }

        private void finishActivity() {
            Activity act = activityRef.get();
            if (act != null) {
                act.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!DeviceUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // context must be set before bindViews, which passes it to applyCardWidth, and before
        // setupPage, where fillChannelData queries the database with it.
        context = this;
        applyWindowFlags();
        setContentView(R.layout.activity_interested_page);
        setShowWhenLocked(true);
        // bindViews must run before resetInterestedSet, because setupPage clears and fills
        // container.
        bindViews();
        resetInterestedSet();
        bindClickListeners();
        registerScreenReceiver();
        ProtocolManager.getInstance().setInitialized(true);
        MagazineUtils2.setLastSubPageShowTime(context);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy");
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is registered exactly once per
        // instance.
        unregisterScreenReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again on every focus change, so the window flags are restored whenever the window
        // regains focus.
        applyWindowFlags();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(TAG, "onScreenDisplayModeChange");
        // Rebuilds the whole page and replaces the frame in container; unlike resetInterestedSet,
        // this does not clear the interest set.
        setupPage(this, container);
        // Posted so the bottom width is recomputed on a later pass of the UI thread, after the
        // current configuration change has been handled.
        container.post(this::refreshBottomLayout);
    }

    @Override
    public void onBackPressed() {
    }

    private void resetInterestedSet() {
        // Cleared before the page is built, so picks left in the shared set from an earlier
        // showing are not saved by this one's confirm.
        ProtocolManager.getInstance().getInterestedSet().clear();
        setupPage(this, container);
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        skipButton.setOnClickListener(this::onSkipClick);
    }

    private void setupPage(final Context ctx, ViewGroup groupView) {
        cardManager = FlexLayoutRegistry.getInstance(ctx);
        cardManager.unregisterNodeClass(InterestedTitleCard.class);
        cardManager.unregisterNodeClass(InterestedItemCard.class);
        FlexPageBuilder.forRegistry(cardManager).setLayout(AssetLoader.readText(this, LAYOUT_JSON_PATH));
        JSONObject jsonObject = AssetLoader.readJson(this, PAGE_DATA_JSON_PATH);
        // fillChannelData edits jsonObject in place, so it must run before the object is handed to
        // createDataSource below.
        fillChannelData(jsonObject);
        pageManager = PageInstanceManager.builder(this).setLifecycleOwner(this).setLoader(AbstractTaskHandler.createDataSource(this, jsonObject)).setCallback(new PageInstanceManager.Callback2() {
            @Override
            public void onFailure(Exception e) {
                // Only FLPageException failures are logged with a stack trace; other failures are
                // ignored.
                if (e instanceof FLPageException) {
                    Logger.e(InterestedActivity.TAG, "Interested page load error" + Logger.getStackTraceString((FLPageException) e));
                }
            }

            @Override
            public void onSuccess() {
                Logger.i(InterestedActivity.TAG, "Interested page onSuccess");
            }
        }).build();
        frame = new Frame(this);
        frame.attachTo(pageManager);
        // Removing the old views first keeps a single frame in the container when setupPage runs
        // again after a configuration change.
        container.removeAllViews();
        container.addView(frame);
    }

    private void bindViews() {
        container = (FrameLayout) findViewById(R.id.fl_Interested_container);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_interested_buttom);
        confirmButton = (HwButton) findViewById(R.id.confirm);
        skipButton = (HwButton) findViewById(R.id.sikp);
        ProtocolCardUtils.getInstance().applyCardWidth(context, bottomLayout);
    }

    private void onConfirmClick(View v) {
        Logger.i(TAG, "click confirm --> save interestedChannelSet");
        HashSet interestedChannelSet = ProtocolManager.getInstance().getInterestedSet();
        // The set is copied into a list and turned into a JSON string for preferences; the same
        // set is passed unconverted to saveChannelsToDb.
        String interestedSetStr = MaskingJsonUtil.toJson(new ArrayList(interestedChannelSet));
        saveInterestedRecord(interestedSetStr);
        saveChannelsToDb(interestedChannelSet);
        Logger.d(TAG, "click confirm --> save interestedChannelSet : " + interestedSetStr);
        BigPictureReporter.reportSwitchClick(null, "4", SubscribedChannels.getSubscribeChannelIds(context), "", "");
        // These are the same three closing steps as onSkipClick; only confirm saves anything
        // before them.
        MagazinePagerManager.getInstance().deleteCurrentPage();
        MessageHub.sendMessage(21);
        finish();
    }

    private void onSkipClick(View v) {
        Logger.i(TAG, "click sikp --> InterestedActivity finish");
        MagazinePagerManager.getInstance().deleteCurrentPage();
        MessageHub.sendMessage(21);
        finish();
    }

    private void refreshBottomLayout() {
        ProtocolCardUtils.getInstance().applyCardWidth(context, bottomLayout);
    }

    private void registerScreenReceiver() {
        Logger.i(TAG, "registerScreenReceiver");
        IntentFilter lockScreenFilter = new IntentFilter();
        lockScreenFilter.addAction("com.huawei.magazine.lock.SCREEN_TURNED_OFF");
        lockScreenFilter.addAction(ACTION_SCREEN_SLEEP);
        lockScreenFilter.addAction("android.intent.action.USER_PRESENT");
        // Passing a permission means only senders holding it can deliver these broadcasts to the
        // receiver.
        registerReceiver(screenReceiver, lockScreenFilter, "com.android.huawei.magazineunlock.permission.WRITE", null);
    }

    private void saveInterestedRecord(String jsonStr) {
        SharedPreferences preferences = getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // each confirm replaces the earlier record under the same key.
        preferences.edit().putString("key_interested_record", jsonStr).apply();
    }

    private void applyWindowFlags() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Clears only the FLAG_FULLSCREEN bit and keeps the other flags, then adds
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so the window draws its own system bar backgrounds.
        params.flags = (params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN)
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        getWindow().setAttributes(params);
        int visibility = window.getDecorView().getSystemUiVisibility();
        Logger.i(TAG, "visibility : " + visibility);
        // The visibility is written only when it differs, which avoids a redundant call on each
        // focus change.
        if (ViewUtils.FULL_SCREEN_FLAGS != visibility) {
            window.getDecorView().setSystemUiVisibility(ViewUtils.FULL_SCREEN_FLAGS);
        }
        new WindowManagerEx.LayoutParamsEx(params).setDisplaySideMode(1);
        NavigationBarUtils.addHwNotchFlag(window);
    }

    private void unregisterScreenReceiver() {
        Logger.i(TAG, "unregisterScreenReceiver");
        unregisterReceiver(screenReceiver);
    }

    private void saveChannelsToDb(HashSet<InterestedChannelInfo> interestedChannelSet) {
        List<InterestedChannelInfo> interestedChannelList = new ArrayList<>(interestedChannelSet);
        MagazineDbHelper magazineDbHelper = MagazineDbHelper.getInstance();
        for (int i = 0; i < interestedChannelList.size(); i++) {
            InterestedChannelInfo interestedChannelInfo = interestedChannelList.get(i);
            ChannelInfo channelInfo = new ChannelInfo();
            // The id is mapped again here. On a tablet, ids already mapped by fillChannelData,
            // such as "13", are not switch cases, so they pass through unchanged.
            channelInfo.setChannelId(mapChannelId(interestedChannelInfo.getId()));
            channelInfo.setSelected(interestedChannelInfo.isChecked());
            channelInfo.setCoverUrl(interestedChannelInfo.getUrl());
            if (!TextUtils.isEmpty(interestedChannelInfo.getName())) {
                try {
                    String name = interestedChannelInfo.getName();
                    // 以 "interested" 开头的名称是字符串资源名
                    if (interestedChannelInfo.getName().startsWith("interested")) {
                        name = context.getString(ResourceUtils.getStringId(interestedChannelInfo.getName()));
                    }
                    channelInfo.setTitle(name);
                    channelInfo.setCnTitle(name);
                } catch (Exception e) {
                    Logger.e(TAG, "updateChannelToDb get name error, name = " + interestedChannelInfo.getName() + ", Exception : " + e);
                }
            }
            // Every entry is written whether checked or not, so an unchecked channel is stored
            // with selected set to false.
            magazineDbHelper.insertOrUpdateChannel(getBaseContext(), ChannelInfo.getQueryColumns(), channelInfo, false);
            BigPictureReporter.reportChannelPage(context, channelInfo, false);
        }
    }

    private void fillChannelData(JSONObject jsonObject) {
        try {
            MagazineDbHelper magazineDbHelper = MagazineDbHelper.getInstance();
            Context context = this.context;
            List<ChannelInfo> channelList = magazineDbHelper.queryAllChannels(context, false);
            // If the database returns nothing, the helper's in-memory channelList is used instead.
            // If that is also empty, returning here leaves the page data exactly as read from the
            // asset file.
            if (channelList == null || channelList.size() < 1) {
                channelList = MagazineDbHelper.getInstance().channelList;
                Logger.w(TAG, "query channel is empty!");
                Logger.d(TAG, "channelList = " + MaskingJsonUtil.toJson(channelList));
                if (channelList == null || channelList.size() < 1) {
                    Logger.w(TAG, "channel table is empty!");
                    return;
                }
            }
            // The first entry of data.cardlistScope.layoutData is taken as the card whose data
            // array lists the channels. A missing key or a non-object entry throws, and the
            // exception is caught below.
            Object cardlistScopeCard = jsonObject.getJSONObject("data").getJSONObject("cardlistScope").getJSONArray("layoutData").get(0);
            JSONObject titleCard = (JSONObject) cardlistScopeCard;
            JSONArray dataArray = new JSONArray();
            for (int i = 0; i < channelList.size(); i++) {
                ChannelInfo channelInfo = channelList.get(i);
                Logger.d(TAG, "ChannelInfo = " + channelInfo);
                JSONObject channelObject = new JSONObject();
                if (!TextUtils.isEmpty(channelInfo.getCoverUrl())) {
                    channelObject.put("id", mapChannelId(channelInfo.getChannelId()));
                    channelObject.put("name", channelInfo.getTitle());
                    channelObject.put("url", channelInfo.getCoverUrl());
                } else {
                    // 没有图标地址时使用布局中的默认数据
                    Logger.w(TAG, "name = " + channelInfo.getTitle() + ",id = " + channelInfo.getChannelId() + ", url is empty!");
                    JSONArray defaultDataArray = titleCard.getJSONArray("data");
                    // For example, with three channels and two default entries: a second channel
                    // with no cover takes defaults[1], while a third channel with no cover is
                    // skipped because 2 <= 2.
                    if (defaultDataArray.length() <= i) {
                        continue;
                    }
                    JSONObject layoutObject = defaultDataArray.getJSONObject(i);
                    String id = layoutObject.getString("id");
                    String nameStr = layoutObject.getString("name");
                    String urlStr = layoutObject.getString("url");
                    channelObject.put("id", id);
                    channelObject.put("name", nameStr);
                    channelObject.put("url", urlStr);
                }
                // The checked state is stored as the string "1" or "0", not as a boolean.
                channelObject.put("isChecked", channelInfo.isSelected() ? "1" : "0");
                // Each entry is stored at the channel's own index as JSON text, not as a nested
                // object.
                dataArray.put(i, channelObject.toString());
                Logger.i(TAG, "name = " + channelInfo.getTitle() + ", id = " + mapChannelId(channelInfo.getChannelId()));
            }
            // The card's data is replaced only when more than one entry was built; with a single
            // entry, the asset's default data is kept.
            if (dataArray.length() > 1) {
                Logger.d(TAG, "dataArray = " + dataArray);
                titleCard.remove("data");
                titleCard.put("data", dataArray);
            }
        } catch (Exception e) {
            // The replacement happens after the loop, so an error inside the loop leaves the
            // card's data as it was in the asset.
            Logger.e(TAG, "getChannelData error : " + e);
        }
    }

    /**
     * 平板设备上将频道ID映射为平板对应的频道ID
     *
     * @param id 频道ID
     * @return 映射后的频道ID
     */
    private String mapChannelId(String id) {
        // On phones, every id is returned unchanged.
        if (!DeviceUtils.isTablet()) {
            return id;
        }
        // On tablets, "01", "02", "03", "05" and "06" become "13", "14", "15", "17" and "18"; any
        // other id, such as "04", is returned as is.
        switch (id) {
            case "01":
                return "13";
            case "02":
                return "14";
            case "03":
                return "15";
            case "05":
                return "17";
            case "06":
                return "18";
            default:
                return id;
        }
    }
}
