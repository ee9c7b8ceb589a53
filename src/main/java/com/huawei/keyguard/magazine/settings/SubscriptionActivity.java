/*
 * Shows the magazine lock-screen settings screen as a ListView whose rows are chosen by the
 * integer row types in channelTypes: an update section, favourite and gallery-added picture
 * counts, a personal-recommendation switch with a grid of selectable channels, more-settings and
 * feedback entries, and an about entry. LoadChannelsTask reads channels from MagazineDbHelper off
 * the main thread and stores them in channelList, which is then trimmed and sorted before a fresh
 * SubscriptionAdapter is set. The channel row lazily creates a ChannelGridAdapter that reads
 * channelList each time it draws. Photo counts are parsed on a shared executor and pushed into the
 * count TextViews that the picture row last bound. Reloads come from broadcasts, a registry status
 * callback, the agreement dialog, a subscription query and onRestart, where skipRefreshOnRestart
 * chooses between a full channel reload and a count refresh.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.hiad.HiAdInfo;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.keyguard.support.view.EmbeddedGridView;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.phoneservice.feedback.utils.SdkFeedbackProblemManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import huawei.android.widget.HwToolbar;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppContext;
import unnamed.ArrayUtils;
import unnamed.AppLinkUtils;
import unnamed.BusinessTypeSwitch;
import unnamed.ConnectivityUtils;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.FeedbackHelper;
import unnamed.HwConfigUtil;
import unnamed.IntentUtils;
import unnamed.KeyguardConfig;
import unnamed.LayoutUtils;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils;
import unnamed.MobileInfo;
import androidx.annotation.NonNull;
import unnamed.NotchUtil;
import unnamed.SubscribeChannelHelper;
import unnamed.ActivityUtils;

/**
 * Registered with MagazineListenerRegistry in onCreate and removed in onDestroy, so
 * onStatusChanged can reload the screen while it exists.
 */
public class SubscriptionActivity extends BaseActivity implements MagazineListenerRegistry.StatusListener {
    public static final String EXTRA_PHOTO_TYPE = "photoType";
    private static final String EXTRA_UPDATE_AVAILABLE = "updateAvailable";
    /**
     * Row type values stored in channelTypes and switched on in SubscriptionAdapter.getView.
     * ITEM_TYPE_UPDATE and ITEM_TYPE_UPDATE_ENTRY both equal 0, and the switch uses
     * ITEM_TYPE_UPDATE. initChannelList never adds ITEM_TYPE_SPACER, so a spacer row appears only
     * for a 6 or an unknown value through the default branch.
     */
    private static final int ITEM_TYPE_UPDATE = 0;
    private static final int ITEM_TYPE_UPDATE_ENTRY = 0;
    private static final int ITEM_TYPE_PICTURE_TITLE = 1;
    private static final int ITEM_TYPE_PICTURES = 2;
    private static final int ITEM_TYPE_CHANNEL_LIST = 3;
    private static final int ITEM_TYPE_MORE = 4;
    private static final int ITEM_TYPE_ABOUT = 5;
    private static final int ITEM_TYPE_SPACER = 6;
    /**
     * Icons in the tablet picture tiles are this fraction of the tile edge. For example, a 400 px
     * tile gets 80 px icons.
     */
    private static final float PICTURE_SCALE_RATIO = 0.2f;
    private static final boolean SHOW_PHONE_LAYOUT = false;
    private static final String PREF_ENABLE_MAGAZINE_LOCK = "enable_magazinelock";
    /**
     * Sent as the photoType extra to pick the added view (1) or the favourite view (2) in the
     * photo manager.
     */
    public static final int PHOTO_TYPE_ADDED = 1;
    private static final int PHOTO_TYPE_FAVOURITE = 2;
    private static final String TAG = "SubscriptionActivity";
    /**
     * Channels shown by the grid. LoadChannelsTask.onPostExecute and onChannelClick reassign it,
     * and it can become the same list object as MagazineDbHelper.channelList, in which case
     * removals and sorting change that list too.
     */
    private ArrayList<ChannelInfo> channelList = new ArrayList<>();
    /**
     * Row types for SubscriptionAdapter, filled once by initChannelList. Every adapter built by
     * updateChannelList holds this same list, not a copy.
     */
    private ArrayList<Integer> channelTypes = new ArrayList<>();
    private Context context;
    /**
     * -1 means the count has not been loaded, and the picture rows then show empty text instead of
     * a number. loadPhotoCounts writes it from an executor thread.
     */
    private int addedPhotoCount = -1;

    private int favouritePhotoCount = -1;
    /**
     * Set in onCreate and refreshed by settingsObserver. It is forwarded to the photo manager only
     * with the favourites intent.
     */
    private boolean updateAvailable = false;
    private ListView channelListView;
    private RelativeLayout updateAvailableTitle;
    private LayoutInflater layoutInflater;
    private ImageView downloadArrow;
    private RelativeLayout enableMagazineTitle;
    private Button openButton;
    private Button closeButton;
    /**
     * Update section view that initViews detaches from its parent and getUpdateView returns as the
     * list's update row.
     */
    private LinearLayout update_layout;
    private LinearLayout update_parent_layout;
    private UserAgreementDialog userAgreementDialog = null;
    private HiAdInfo adInfo = null;
    /**
     * onRestart reads this flag and then resets it. It stays true unless the user left through the
     * about, more settings, feedback or photo entries, which clear it so that returning reloads
     * only the photo counts instead of the channels.
     */
    private boolean skipRefreshOnRestart = true;
    private UpdateBroadcastReceiver updateReceiver = null;
    private LinearLayout update_child_layout;
    private UserAgreementDialog.AgreementListener userAgreementListener = new UserAgreementDialog.AgreementListener() {
        @Override
        public void onDismissed(boolean dismissFromDisagree) {
        }

        @Override
        public void onStatusSet(boolean enable) {
            // After the agreement status is set, the channels are reloaded and the enable title is
            // hidden.
            SubscriptionActivity.this.loadChannels();
            SubscriptionActivity.this.enableMagazineTitle.setVisibility(View.GONE);
        }
    };
    private View.OnClickListener favouriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The favourites tile passes true and the added tile below passes false, which selects
            // the branch in openPhotoManager.
            SubscriptionActivity.this.openPhotoManager(true);
        }
    };
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SubscriptionActivity.this.openPhotoManager(false);
        }
    };
    /**
     * Constructed with a null handler, so onChange runs on a binder thread rather than the main
     * thread. It only re-reads the update flag.
     */
    private ContentObserver settingsObserver = new ContentObserver(null) {
        public void onChange(boolean selfChange) {
            SubscriptionActivity.this.updateAvailable = MagazineDbHelper.getInstance()
                    .hasCheckedNewVersion(SubscriptionActivity.this.context);
        }
    };
    /**
     * Count views of the picture row that the adapter bound most recently. updatePhotoCountText
     * writes into them once the counts load, and they stay null until that row is first drawn.
     */
    private TextView favouriteCountView;
    private TextView addedCountView;

    /**
     * loadChannels creates a new instance for every call, because an AsyncTask instance can run
     * only once.
     */
    private class LoadChannelsTask extends AsyncTask<Void, Void, ArrayList<ChannelInfo>> {
        private LoadChannelsTask() {
        }

        @Override
        protected ArrayList<ChannelInfo> doInBackground(Void... params) {
            MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
            // Old pictures are cleaned first. Photo counts are then loaded on the shared executor
            // in parallel with the channel query below.
            dbHelper.cleanOldPics(SubscriptionActivity.this.context, false);
            SubscriptionActivity.this.loadPhotoCountsAsync();
            ArrayList<ChannelInfo> cachedChannelList = new ArrayList<>();
            // When the update service is unavailable the task returns an empty list, which leaves
            // the current channelList untouched in onPostExecute.
            if (MagazineUtils.isUpdateServiceAvailable(SubscriptionActivity.this.context)) {
                cachedChannelList = dbHelper.queryAllChannels(SubscriptionActivity.this.context, false);
                int channelCount = cachedChannelList.size();
                // An empty database result falls back to the helper's in-memory channelList, and
                // that list object is passed on unchanged.
                if (channelCount < 1) {
                    cachedChannelList = dbHelper.channelList;
                }
                Logger.info(SubscriptionActivity.TAG, " cachedChannelList.size() == " + cachedChannelList.size());
            } else {
                Logger.info(SubscriptionActivity.TAG, "MagazineUtils.isUpateServiceAvaliable() == false");
            }
            return cachedChannelList;
        }

        protected void onPostExecute(ArrayList<ChannelInfo> result) {
            // Only a non-empty result replaces channelList, so an empty load keeps showing the
            // previous channels.
            if (result.size() > 0) {
                SubscriptionActivity.this.channelList = result;
            }
            if (SubscriptionActivity.this.channelList == null || SubscriptionActivity.this.channelList.isEmpty()) {
            } else {
                // Trimming and sorting run on the main thread before the adapter is rebuilt. For
                // example, ids [11, 3, 7] lose the "11" entry and are then ordered by
                // sortChannelInfos.
                SubscriptionActivity.removeDefaultChannel(SubscriptionActivity.this.channelList);
                MagazineUtils.sortChannelInfos(SubscriptionActivity.this.channelList);
            }
            // This runs even when no channels are known, so the other rows still get an adapter.
            SubscriptionActivity.this.updateChannelList();
            super.onPostExecute(result);
        }
    }

    /**
     * Turns a single tap on a Switch inside the update section into performClick. onTouch returns
     * the detector's result, so the switch's own onTouchEvent is skipped whenever the detector
     * reports the event as handled.
     */
    private static class TouchSwitchListener implements View.OnTouchListener {
        private final View targetView;
        private final GestureDetector gestureDetector;

        public TouchSwitchListener(@NonNull View targetView) {
            this.targetView = targetView;
            this.gestureDetector = new GestureDetector(targetView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent event) {
                            TouchSwitchListener.this.targetView.performClick();
                            return super.onSingleTapUp(event);
                        }
                    });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return this.gestureDetector.onTouchEvent(event);
        }
    }

    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case, and an intent with no action matches neither
            // branch. The check-finished action stores the ad extra, and the channel-init action
            // reloads the channels.
            if (intent == null) {
                Logger.warn(SubscriptionActivity.TAG, "onReceive intent is null");
                return;
            }
            if ("com.android.keyguard.magazinulock.update.CHECK_FINISHED".equalsIgnoreCase(intent.getAction())) {
                SubscriptionActivity.this.adInfo = (HiAdInfo) IntentUtils
                        .getExtraObject(intent, "update_ad_list");
            } else if ("com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED".equalsIgnoreCase(intent.getAction())) {
                Logger.info(SubscriptionActivity.TAG, "refresh ui after channel init");
                SubscriptionActivity.this.loadChannels();
            }
        }
    }

    /**
     * Maps each entry of channelTypes to one row. getItem returns null and item ids are positions,
     * so each row is built from its type alone.
     */
    private class SubscriptionAdapter extends BaseAdapter {
        private ArrayList<Integer> items;

        public SubscriptionAdapter(ArrayList<Integer> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The row type, not the position, picks the builder. With the default list
            // [0,1,2,3,4,5] position 3 is the channel row, but with channel selection hidden the
            // list is [0,1,2,4,5] and position 3 is the more row.
            switch (items.get(position)) {
                case ITEM_TYPE_SPACER:
                    return getSpacerView(position, convertView);
                case ITEM_TYPE_UPDATE:
                    return getUpdateView(convertView);
                case ITEM_TYPE_PICTURE_TITLE:
                    return getPictureTitleView(position, convertView);
                case ITEM_TYPE_PICTURES:
                    // Tablets and expanded foldables get the sized tile layout. Other devices get
                    // the phone layout, which skips the sizing and inset padding.
                    View view = DeviceUtils.isTablet() || DeviceUtils.isFoldableExpanded() ?
                            getPicturesView(position, convertView) : getPhonePicturesView(position, convertView);
                    return view;
                case ITEM_TYPE_CHANNEL_LIST:
                    return getChannelSwitchView(position, convertView);
                case ITEM_TYPE_MORE:
                    // The more row and the about row are inflated again on every call and ignore
                    // convertView.
                    return getMoreView();
                case ITEM_TYPE_ABOUT:
                    return getAboutView(position, convertView);
                default:
                    return getSpacerView(position, convertView);
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Position 1 is never clickable. In the lists built by initChannelList, that position
            // holds the picture title row.
            return position == 1 ? false : super.isEnabled(position);
        }

        private View getSpacerView(int position, View convertView) {
            // A new spacer view is made on each call, and its minimum height comes from the 12dp
            // top margin dimension.
            View spacer = new View(SubscriptionActivity.this.context);
            spacer.setMinimumHeight(SubscriptionActivity.this.getResources()
                    .getDimensionPixelSize(R.dimen.top_margin_12dp));
            return spacer;
        }

        private View getAboutView(int position, View convertView) {
            final View v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.about_preference_layout, null);
            TextView title = (TextView) v.findViewById(android.R.id.title);
            if (title != null) {
                title.setText(SubscriptionActivity.this.getResources().getString(R.string.about_magazine));
            }
            v.setOnClickListener(this::onAboutClick);
            // When magazine unlock is off, the row stays in the list but is hidden with GONE. The
            // other row builders follow the same rule.
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

        private void openFeedback() {
            // Without a network connection the feedback SDK is not opened, and a long toast is
            // shown at the bottom instead.
            if (ConnectivityUtils.isNetworkConnected(SubscriptionActivity.this.context)) {
                Logger.info(SubscriptionActivity.TAG, "gotoFeedback()    FeedbackHelper  initSdkSuccess = "
                        + FeedbackHelper.getInstance().sdkInitSuccess);
                SdkFeedbackProblemManager.getManager().gotoFeedback(SubscriptionActivity.this, null, -1);
                return;
            }
            Logger.warn(SubscriptionActivity.TAG, "gotoFeedback()    Network is not connected ");
            ActivityUtils.showToastAtBottom(SubscriptionActivity.this.context,
                    Toast.makeText(SubscriptionActivity.this.context,
                            SubscriptionActivity.this.context.getResources()
                                    .getString(R.string.realtime_update_network_error),
                            Toast.LENGTH_LONG));
        }

        private void onAboutClick(View view) {
            // Clearing the flag makes the next onRestart reload only photo counts instead of
            // channels. The more-settings and feedback handlers do the same.
            SubscriptionActivity.this.skipRefreshOnRestart = false;
            Intent intent = new Intent();
            intent.setClass(SubscriptionActivity.this, AboutMagazineActivity.class);
            ActivityUtils.startActivitySafely(SubscriptionActivity.this, intent);
        }

        private void onMoreSettingsClick(View view) {
            SubscriptionActivity.this.skipRefreshOnRestart = false;
            Intent intent = new Intent(SubscriptionActivity.this, MagazineExtraServiceActivity.class);
            ActivityUtils.startActivitySafely(SubscriptionActivity.this, intent);
        }

        private void onFeedbackClick(View view) {
            // The click is reported before the network check, so taps made while offline are
            // reported too.
            BigPictureReporter.reportFeedbackClick("clickFeedback");
            SubscriptionActivity.this.skipRefreshOnRestart = false;
            openFeedback();
        }

        private View getPicturesView(int position, View convertView) {
            PictureHolder holder;
            View v = null;
            // convertView is reused only if it carries a PictureHolder. Any other recycled view is
            // replaced by a fresh inflation, so the holder fields always match this layout.
            if (convertView == null) {
                v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_my_pictures, null);
                holder = new PictureHolder(v);
                v.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof PictureHolder) {
                    v = convertView;
                    holder = (PictureHolder) tag;
                } else {
                    v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_my_pictures, null);
                    holder = new PictureHolder(v);
                    v.setTag(holder);
                }
            }
            // Safe-inset padding is applied on every bind unless ScreenUtils says to skip it.
            if (!ScreenUtils.shouldSkipPadding(SubscriptionActivity.this.context)) {
                Rect paddingInfo = ScreenUtils.getSafeInsets();
                ScreenUtils.addPadding(v, paddingInfo);
            }
            // getQuantityString picks the plural form from the count and formats the count into
            // it. A count of -1 (not yet loaded) gives empty text.
            String collectionCount = SubscriptionActivity.this.favouritePhotoCount == -1 ? ""
                    : SubscriptionActivity.this.getResources()
                    .getQuantityString(R.plurals.emui50_my_img_num, SubscriptionActivity.this.favouritePhotoCount,
                            Integer.valueOf(SubscriptionActivity.this.favouritePhotoCount));
            String addCount = SubscriptionActivity.this.addedPhotoCount == -1 ? ""
                    : SubscriptionActivity.this.getResources()
                    .getQuantityString(R.plurals.emui50_my_img_num, SubscriptionActivity.this.addedPhotoCount,
                            Integer.valueOf(SubscriptionActivity.this.addedPhotoCount));
            // The activity keeps only the count views bound last, so updatePhotoCountText updates
            // whichever picture row was drawn most recently.
            SubscriptionActivity.this.addedCountView = holder.addCountText;
            SubscriptionActivity.this.favouriteCountView = holder.collectionCountText;
            holder.collectionCountText.setText(collectionCount);
            holder.addCountText.setText(addCount);
            holder.collectionTitle
                    .setText(SubscriptionActivity.this.getResources().getString(R.string.magazine_unlock_my_favourites));
            holder.addTitle.setText(
                    SubscriptionActivity.this.getResources().getString(R.string.magazine_unlock_added_from_gallery));
            holder.collectionRoot.setOnClickListener(SubscriptionActivity.this.favouriteClickListener);
            holder.addRoot.setOnClickListener(SubscriptionActivity.this.addClickListener);
            // Both tiles are made square with the computed edge. For example, a 360 px edge gives
            // 360x360 tiles and 72x72 icons, because 360 * 0.2 = 72 after the int cast truncates.
            int size = LayoutUtils.getItemSize(SubscriptionActivity.this, false);
            SubscriptionActivity.this.setViewSize(holder.collectionRoot, size, size);
            SubscriptionActivity.this.setViewSize(holder.addRoot, size, size);
            SubscriptionActivity.this.setViewSize(holder.collectionIcon, (int) (((float) size) * PICTURE_SCALE_RATIO),
                    (int) (((float) size) * PICTURE_SCALE_RATIO));
            SubscriptionActivity.this.setViewSize(holder.addIcon, (int) (((float) size) * PICTURE_SCALE_RATIO),
                    (int) (((float) size) * PICTURE_SCALE_RATIO));
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;

        }

        private View getMoreView() {
            View v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.layout_more_and_feedback, null);
            TextView moreSetting = (TextView) v.findViewById(R.id.title_more_setting);
            TextView feedBack = (TextView) v.findViewById(R.id.title_feedback);
            LinearLayout moreSettingLayout = (LinearLayout) v.findViewById(R.id.ll_more_setting);
            LinearLayout feedbackLayout = (LinearLayout) v.findViewById(R.id.ll_feedback);
            moreSetting.setText(SubscriptionActivity.this.getResources().getString(R.string.more_settings));
            feedBack.setText(SubscriptionActivity.this.getResources().getString(R.string.magazine_feedback));
            moreSettingLayout.setOnClickListener(this::onMoreSettingsClick);
            feedbackLayout.setOnClickListener(this::onFeedbackClick);
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

        /**
         * Does the same binding as getPicturesView, but with the phone layout and without inset
         * padding or tile sizing.
         */
        private View getPhonePicturesView(int position, View convertView) {
            PictureHolder holder;
            View v = null;
            if (convertView == null) {
                v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_my_pictures_phone, null);
                holder = new PictureHolder(v);
                v.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof PictureHolder) {
                    v = convertView;
                    holder = (PictureHolder) tag;
                } else {
                    v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_my_pictures_phone, null);
                    holder = new PictureHolder(v);
                    v.setTag(holder);
                }
            }
            String collectionCount = SubscriptionActivity.this.favouritePhotoCount == -1 ? ""
                    : SubscriptionActivity.this.getResources()
                    .getQuantityString(R.plurals.emui50_my_img_num, SubscriptionActivity.this.favouritePhotoCount,
                            Integer.valueOf(SubscriptionActivity.this.favouritePhotoCount));
            String addCount = SubscriptionActivity.this.addedPhotoCount == -1 ? ""
                    : SubscriptionActivity.this.getResources()
                    .getQuantityString(R.plurals.emui50_my_img_num, SubscriptionActivity.this.addedPhotoCount,
                            Integer.valueOf(SubscriptionActivity.this.addedPhotoCount));
            SubscriptionActivity.this.addedCountView = holder.addCountText;
            SubscriptionActivity.this.favouriteCountView = holder.collectionCountText;
            holder.collectionCountText.setText(collectionCount);
            holder.addCountText.setText(addCount);
            holder.collectionTitle
                    .setText(SubscriptionActivity.this.getResources().getString(R.string.magazine_unlock_my_favourites));
            holder.addTitle.setText(
                    SubscriptionActivity.this.getResources().getString(R.string.magazine_unlock_added_from_gallery));
            holder.collectionRoot.setOnClickListener(SubscriptionActivity.this.favouriteClickListener);
            holder.addRoot.setOnClickListener(SubscriptionActivity.this.addClickListener);
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

        private View getPictureTitleView(int position, View convertView) {
            TitleHolder holder;
            View v = null;
            if (convertView == null) {
                v = SubscriptionActivity.this.inflateCopyrightTitle();
                holder = new TitleHolder(v);
                v.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof TitleHolder) {
                    v = convertView;
                    holder = (TitleHolder) tag;
                } else {
                    v = SubscriptionActivity.this.inflateCopyrightTitle();
                    holder = new TitleHolder(v);
                    v.setTag(holder);
                }
            }
            v.setClickable(false);
            // The title is upper-cased with the default locale, so the case rules follow the
            // device language.
            String title = SubscriptionActivity.this.getResources().getString(R.string.magazine_unlock_my_picture)
                    .toUpperCase(Locale.getDefault());
            holder.titleText.setText(title);
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

        private View getUpdateView(View convertView) {
            // The update row is one shared view rather than an inflated one. It is looked up again
            // only when the field is null, and convertView is ignored.
            if (SubscriptionActivity.this.update_layout == null) {
                View divider = SubscriptionActivity.this.findViewById(R.id.magazine_unlock_update);
                if (divider instanceof LinearLayout) {
                    SubscriptionActivity.this.update_layout = (LinearLayout) divider;
                }
            }
            View updateView = SubscriptionActivity.this.update_layout;
            updateView.setVisibility(View.VISIBLE);
            // Touch listeners are reattached on every bind, replacing any earlier
            // TouchSwitchListener on each Switch.
            bindTouchListeners(updateView);
            return updateView;
        }

        private View getChannelSwitchView(int position, View convertView) {
            PersonalRecommendHolder holder;
            View v = null;
            if (convertView == null) {
                v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.listview_item, null);
                holder = new PersonalRecommendHolder(v);
                v.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof PersonalRecommendHolder) {
                    v = convertView;
                    holder = (PersonalRecommendHolder) tag;
                } else {
                    v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.listview_item, null);
                    holder = new PersonalRecommendHolder(v);
                    v.setTag(holder);
                }
            }
            bindChannelSwitch(holder);
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

        private void onPersonalSwitchChanged(PersonalRecommendHolder holder, EmbeddedGridView channelGrid,
                                             CompoundButton buttonView, boolean isChecked) {
            // The new choice is saved first, and then the divider, the interest title and the grid
            // are shown or hidden to match the switch.
            MagazineUtils.setPersonalRecommendEnabled(SubscriptionActivity.this, isChecked);
            int visibility = isChecked ? View.VISIBLE : View.GONE;
            holder.divider.setVisibility(visibility);
            holder.interestTitle.setVisibility(visibility);
            channelGrid.setVisibility(visibility);
            // Turning personal recommendation off selects every channel again.
            if (!isChecked) {
                setAllChannelsSelected(channelGrid);
            }
        }

        private void onChannelItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A new holder is built from the clicked view instead of reading its tag. It finds the
            // same item layout, whose tag holds the channel id set in ChannelGridAdapter.getView.
            ChannelViewHolder viewHolder = new ChannelViewHolder(view);
            viewHolder.onChannelClick();
        }

        private void bindChannelSwitch(PersonalRecommendHolder holder) {
            final EmbeddedGridView channelGrid = holder.channelGrid;
            holder.summaryText.setText(MagazineUtils.getPersonalRecommendSummary(SubscriptionActivity.this));
            boolean isPersonal = MagazineUtils.isPersonalRecommendEnabled(AppContext.getContext());
            int visibility = isPersonal ? View.VISIBLE : View.GONE;
            holder.interestTitle.setVisibility(visibility);
            channelGrid.setVisibility(visibility);
            // setChecked runs before the listener below is set, so restoring the state on a newly
            // inflated row does not save the preference again.
            holder.recommendSwitch.setChecked(isPersonal);
            holder.divider.setVisibility(visibility);
            holder.recommendSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onPersonalSwitchChanged(holder, channelGrid, buttonView, isChecked));
            // The column count and click listener are reapplied on each bind. The grid adapter is
            // created only once per grid view and then reads channelList each time it draws.
            channelGrid.setNumColumns(LayoutUtils.getColumnCountByScreen(SubscriptionActivity.this));
            channelGrid.setOnItemClickListener(this::onChannelItemClick);
            if (channelGrid.getAdapter() == null) {
                channelGrid.setAdapter(new ChannelGridAdapter());
            }
        }

        private void bindTouchListeners(View view) {
            // Walks the view tree depth first and attaches a listener to every Switch it finds. A
            // Switch is not searched for children.
            if (view instanceof Switch) {
                view.setOnTouchListener(new TouchSwitchListener(view));
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    bindTouchListeners(viewGroup.getChildAt(i));
                }
            }
        }

        private void setAllChannelsSelected(EmbeddedGridView channelGrid) {
            if (SubscriptionActivity.this.channelList == null || SubscriptionActivity.this.channelList.isEmpty()) {
            } else {
                // Selection is updated in three places: the in-memory flags, the styling of the
                // grid items, and the stored state through resetChannelSelectStatus. The stored
                // reset runs even when the list is empty.
                for (ChannelInfo channelInfo : SubscriptionActivity.this.channelList) {
                    channelInfo.setSelected(true);
                }
                for (int i = 0; i < channelGrid.getCount(); i++) {
                    // getChildAt returns null for positions that have no child view, and those
                    // positions are skipped.
                    View item = channelGrid.getChildAt(i);
                    if (item != null) {
                        Object tag = item.getTag();
                        if (tag instanceof ChannelViewHolder) {
                            ChannelViewHolder holder = (ChannelViewHolder) tag;
                            SubscriptionActivity.this.setChannelSelected(holder, true);
                        }
                    }
                }
            }
            MagazineDbHelper.getInstance().resetChannelSelectStatus(SubscriptionActivity.this);
        }
    }

    /**
     * Reads SubscriptionActivity.channelList on every call, so a reassigned list shows up on the
     * next layout without a new adapter.
     */
    private class ChannelGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (SubscriptionActivity.this.channelList == null || SubscriptionActivity.this.channelList.isEmpty()) ? 0
                    : SubscriptionActivity.this.channelList.size() + 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return a new empty ChannelInfo instead of throwing.
            return SubscriptionActivity.this.channelList.size() > position
                    ? SubscriptionActivity.this.channelList.get(position)
                    : new ChannelInfo();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelViewHolder holder;
            View v = null;
            if (convertView == null) {
                v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_subscription_listview_item,
                        null);
                holder = new ChannelViewHolder(v);
                v.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof ChannelViewHolder) {
                    v = convertView;
                    holder = (ChannelViewHolder) tag;
                } else {
                    v = SubscriptionActivity.this.layoutInflater.inflate(R.layout.magazine_subscription_listview_item,
                            null);
                    holder = new ChannelViewHolder(v);
                    v.setTag(holder);
                }
            }
            v.setClickable(false);
            String title = null;
            if (SubscriptionActivity.this.channelList.size() > position) {
                ChannelInfo channelInfo = (ChannelInfo) SubscriptionActivity.this.channelList.get(position);
                // A Chinese device language uses the Chinese title and other languages use the
                // local title. The plain title is used instead when localized titles are disabled
                // or the chosen title is empty.
                if (MobileInfo.getLanguageName(SubscriptionActivity.this.getBaseContext())
                        .equals("Chinese")) {
                    title = channelInfo.getCnTitle();
                } else {
                    title = channelInfo.getLocalTitle();
                }
                if (!(!MagazineUtils.isLocalizedTitleEnabled() || (TextUtils.isEmpty(title)))) {
                } else {
                    title = channelInfo.getTitle();
                }
                holder.channelTitle.setText(title);
                boolean isSelected = channelInfo.isSelected();
                SubscriptionActivity.this.setChannelSelected(holder, isSelected);
                // The channel id is stored on the item layout so that a click can recover it
                // without knowing the position.
                holder.channelItemLayout.setTag(R.id.magazine_channel_tag_id, channelInfo.getChannelId());
            }
            if (!MagazineUtils.isMagazineUnlockEnabled(SubscriptionActivity.this.context)) {
                v.setVisibility(View.GONE);
            }
            return v;
        }

    }

    class ChannelViewHolder {
        RelativeLayout channelItemLayout;
        TextView channelTitle;

        ChannelViewHolder(View view) {
            this.channelItemLayout = (RelativeLayout) view.findViewById(R.id.magazine_channel_item);
            this.channelTitle = (TextView) view.findViewById(R.id.title);
        }

        private void onChannelClick() {
            // A missing layout or tag stops the toggle with a warning, and so does an empty id
            // string.
            if (this.channelItemLayout == null || this.channelItemLayout
                    .getTag(R.id.magazine_channel_tag_id) == null) {
                Logger.warn(SubscriptionActivity.TAG, "channelButton or tag is empty");
                return;
            }
            String channelId = this.channelItemLayout.getTag(R.id.magazine_channel_tag_id).toString();
            if (TextUtils.isEmpty(channelId)) {
                Logger.warn(SubscriptionActivity.TAG, "channelId is empty");
                return;
            }
            MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
            // The new state is the negation of the state stored in the database, not of the
            // in-memory flag. For example, a channel stored as selected becomes unselected, and
            // its title switches to the unselected color and weight 400.
            boolean isOldSelectState = dbHelper.isChannelSelected(SubscriptionActivity.this.context, channelId);
            Logger.debug(SubscriptionActivity.TAG, "isOldSelectState = " + isOldSelectState);
            ChannelInfo channelInfo = SubscriptionActivity.this.findChannelById(SubscriptionActivity.this.channelList, channelId);
            channelInfo.setSelected(!isOldSelectState);
            SubscriptionActivity.this.setChannelSelected(this, channelInfo.isSelected());
            // Only the channel id and selected columns are written.
            dbHelper.insertOrUpdateChannel(SubscriptionActivity.this.context,
                    new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.CHANNELID, ChannelInfo.ColumnIndex.ISSELECTED},
                    channelInfo, false);
            dbHelper.updateCheckedNewVersionState(SubscriptionActivity.this.context);
            ArrayList<ChannelInfo> channelInfoSelectedList = dbHelper.queryAllChannels(SubscriptionActivity.this.context,
                    false);
            // When the database holds no channels, the matching entry in the helper's in-memory
            // list is updated, and that list becomes channelList.
            if (channelInfoSelectedList.size() < 1) {
                for (ChannelInfo channel : dbHelper.channelList) {
                    if (Objects.equals(channel.getChannelId(), channelId)) {
                        channel.setSelected(channelInfo.isSelected());
                        break;
                    }
                }
                SubscriptionActivity.this.channelList = dbHelper.channelList;
            }
            // The list is trimmed and sorted again, because it may have just been replaced by the
            // helper's list.
            SubscriptionActivity.removeDefaultChannel(SubscriptionActivity.this.channelList);
            MagazineUtils.sortChannelInfos(SubscriptionActivity.this.channelList);
            BigPictureReporter.reportChannelPage(SubscriptionActivity.this.context, channelInfo, true);
        }
    }

    static class PersonalRecommendHolder {
        EmbeddedGridView channelGrid;
        ViewGroup switchContainer;
        View divider;
        TextView summaryText;
        HwSwitch recommendSwitch;
        TextView interestTitle;

        PersonalRecommendHolder(View view) {
            this.switchContainer = (ViewGroup) view.findViewById(R.id.vg_personal_recommend_switch);
            this.divider = view.findViewById(R.id.divider_personal_recommend_switch);
            this.summaryText = (TextView) view.findViewById(R.id.personal_recommend_summary);
            // Link movement lets links inside the summary text respond to taps.
            this.summaryText.setMovementMethod(LinkMovementMethod.getInstance());
            this.recommendSwitch = (HwSwitch) view.findViewById(R.id.personal_recommend_switch);
            this.interestTitle = (TextView) view.findViewById(R.id.interest_selection_title);
            this.channelGrid = (EmbeddedGridView) view.findViewById(R.id.itew_gridview);
        }
    }

    static class PictureHolder {
        TextView addCountText;
        TextView collectionCountText;
        ImageView addIcon;
        ImageView collectionIcon;
        TextView collectionTitle;
        View collectionRoot;
        TextView addTitle;
        View addRoot;

        PictureHolder(View view) {
            this.collectionRoot = view.findViewById(R.id.collection_root);
            this.addRoot = view.findViewById(R.id.add_root);
            this.collectionTitle = (TextView) view.findViewById(R.id.collection_title);
            this.addTitle = (TextView) view.findViewById(R.id.add_title);
            this.collectionCountText = (TextView) view.findViewById(R.id.collection_pic_num);
            this.addCountText = (TextView) view.findViewById(R.id.add_pic_num);
            this.collectionIcon = (ImageView) view.findViewById(R.id.icon_like);
            this.addIcon = (ImageView) view.findViewById(R.id.icon_add);
        }
    }

    static class TitleHolder {
        TextView titleText;

        TitleHolder(View view) {
            this.titleText = (TextView) view.findViewById(R.id.listview_title);
        }
    }

    /**
     * Registers on the application context with a broadcast permission, so only senders holding
     * that permission reach the receiver. Registration is skipped while context is null, and only
     * one receiver instance is kept.
     */
    private void registerUpdateReceiver() {
        if (this.context != null) {
            IntentFilter updateFilter = new IntentFilter("com.android.keyguard.magazinulock.update.CHECK_FINISHED");
            updateFilter.addAction("com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED");
            if (this.updateReceiver == null) {
                this.updateReceiver = new UpdateBroadcastReceiver();
            }
            this.context.registerReceiver(this.updateReceiver, updateFilter,
                    "com.huawei.gallery.permission.ACCESS_PHOTO_MANAGER", null);
        }
    }

    private void setChannelSelected(ChannelViewHolder holder, boolean isSelected) {
        if (holder == null) {
            return;
        }
        // Both states use the same font family, at weight 600 when selected and 400 when
        // unselected. The TextView's selected state is set as well, so state-based resources
        // follow it.
        Typeface tf = Typeface.create("HwChinese-medium", 0);
        if (isSelected) {
            holder.channelTitle.setSelected(true);
            holder.channelTitle.setTextColor(ContextCompat.getColor(this.context, R.color.sub_item_selected_text_color));
            holder.channelTitle.setTypeface(Typeface.create(tf, 600, false));
            return;
        }
        holder.channelTitle.setSelected(false);
        holder.channelTitle.setTextColor(ContextCompat.getColor(this.context, R.color.sub_item_unselected_text_color));
        holder.channelTitle.setTypeface(Typeface.create(tf, 400, false));
    }

    /**
     * Sets a new adapter over the same channelTypes list on every call, which rebinds every row.
     * The update-available banner is hidden each time.
     */
    private synchronized void updateChannelList() {
        Logger.info(TAG, "update Channel");
        if (this.updateAvailableTitle != null) {
            this.updateAvailableTitle.setVisibility(View.GONE);
        }
        if (this.channelListView != null) {
            SubscriptionAdapter adapter = new SubscriptionAdapter(this.channelTypes);
            this.channelListView.setAdapter(adapter);
        }
    }

    /**
     * A view without LayoutParams is only logged and keeps its size.
     */
    private void setViewSize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams layoutPreferences = view.getLayoutParams();
        if (layoutPreferences == null) {
            Logger.error(TAG, "get LayoutParams error!");
            return;
        }
        layoutPreferences.width = width;
        layoutPreferences.height = height;
        view.setLayoutParams(layoutPreferences);
    }

    /**
     * Looks up the id under parent, or in the activity layout when parent is null. target only
     * fixes the return type, and its value is not read.
     */
    private <T extends View> T findViewOf(View parent, T target, int id) {
        return parent != null ? parent.findViewById(id) : (T) findViewById(id);
    }

    private void loadPhotoCountsAsync() {
        // Hands loadPhotoCounts to the shared executor so the database query stays off the
        // caller's thread.
        AppContext.getExecutor().execute(this::loadPhotoCounts);
    }

    private View inflateCopyrightTitle() {
        return this.layoutInflater.inflate(R.layout.magazine_subscription_listview_title_mg_copyright, null);
    }

    private ChannelInfo findChannelById(ArrayList<ChannelInfo> channelList, String id) {
        // Returns the first channel whose id equals the given one, using Objects.equals so a null
        // id matches a null id. A null or empty list returns null.
        if (!(channelList == null || channelList.size() <= 0)) {
            for (ChannelInfo channelInfo : channelList) {
                if (Objects.equals(channelInfo.getChannelId(), id)) {
                    return channelInfo;
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first entry whose id is "11", in place. For example, [3, 11, 11] becomes
     * [3, 11].
     */
    private static void removeDefaultChannel(ArrayList<ChannelInfo> channelList) {
        int index = -1;
        for (int i = 0, size = channelList.size(); i < size; i++) {
            if ("11".equals(((ChannelInfo) channelList.get(i)).getChannelId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            channelList.remove(index);
        }
    }

    private void setupToolbar() {
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable bg = getDrawable(R.drawable.bk_color);
        getActionBar().setBackgroundDrawable(bg);
        getActionBar().setTitle(R.string.magazine_unlock_settings);
        // On notched screens the left and right safe insets are added to the toolbar's own
        // horizontal padding, and the top and bottom padding are set to 0.
        if (NotchUtil.hasNotch()) {
            toolbar.setPadding(NotchUtil.getSafeInsets().left+ toolbar.getPaddingLeft(),
                    0,
                    NotchUtil.getSafeInsets().right+ toolbar.getPaddingRight(),
                    0);
        }
    }

    private void initChannelList() {
        // Adds row types 0 to 5 in display order: update, picture title, pictures, channel list,
        // more and about.
        for (int i = 0; i < 6; i++) {
            this.channelTypes.add(Integer.valueOf(i));
        }
        if (MagazineUtils.isChannelSelectionHidden()) {
            if (ArrayUtils.isValidIndex(this.channelTypes, 3)) {
                // remove(int) deletes by index. Index 3 still holds the channel-list type at this
                // point, so the list becomes [0, 1, 2, 4, 5].
                this.channelTypes.remove(3);
            }
        }
    }

    private void applyWindowPadding() {
        // When ScreenUtils asks to skip padding, neither the list nor the action bar gets
        // safe-inset padding.
        if (ScreenUtils.shouldSkipPadding(this)) {
            return;
        }
        Rect paddingInfo = ScreenUtils.getSafeInsets();
        if (this.channelListView != null) {
            ScreenUtils.addPadding(this.channelListView, paddingInfo);
        }
        ScreenUtils.applyActionBarPadding(this, paddingInfo);
        ScreenUtils.updateLayout(this);
    }

    private void initViews() {
        this.enableMagazineTitle = (RelativeLayout) findViewOf(null, this.enableMagazineTitle, R.id.enable_magazine_title);
        this.update_parent_layout = (LinearLayout) findViewOf(null, this.update_parent_layout, R.id.magazine_unlock_update_parrent);
        this.update_layout = (LinearLayout) findViewOf(null, this.update_layout, R.id.magazine_unlock_update);
        this.update_child_layout = (LinearLayout) findViewOf(null, this.update_child_layout, R.id.magazine_unlock_update_child);
        // The update section is detached from its parent so getUpdateView can return it as a list
        // row, because a view can have only one parent.
        this.update_parent_layout.removeView(this.update_layout);
        this.enableMagazineTitle.setVisibility(View.GONE);
        this.channelListView = (ListView) findViewOf(null, this.channelListView, R.id.magazine_subscription_listview);
        this.updateAvailableTitle = (RelativeLayout) findViewOf(null, this.updateAvailableTitle,
                R.id.update_available_title);
        this.updateAvailableTitle.setVisibility(View.GONE);
        // The arrow is looked up inside the update-available banner, and tapping it hides that
        // banner.
        this.downloadArrow = (ImageView) findViewOf(this.updateAvailableTitle, this.downloadArrow,
                R.id.download_arrow);
        this.downloadArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubscriptionActivity.this.updateAvailableTitle.setVisibility(View.GONE);
            }
        });
    }

    private void loadPhotoCounts() {
        MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
        // Runs on the executor. Entries 2 and 3 of the query result are parsed as the favourite
        // count and the added count.
        String[] result = dbHelper.queryFavoriteInfo(this.context);
        try {
            // If a parse fails the text is not refreshed. A failure on entry 3 leaves the
            // favourite count already updated.
            this.favouritePhotoCount = Integer.parseInt(result[2]);
            this.addedPhotoCount = Integer.parseInt(result[3]);
            MagazinePageManager.getInstance().setAddedPhotoCount(this.addedPhotoCount);
            // Views may only be changed on the main thread, so the text update is posted there.
            runOnUiThread(this::updatePhotoCountText);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "invalid number parse");
        }

    }

    private void updateSubscriptionList() {
        // The success callback of the subscription query reloads the channels. No failure callback
        // is given here.
        SubscribeChannelHelper.querySubscribeChannel(this.context, new SubscribeChannelHelper.SuccessCallback() {
            @Override
            public void onSuccess() {
                Logger.info(SubscriptionActivity.TAG, "updateSubscriptionList onSuccess");
                SubscriptionActivity.this.loadChannels();
            }
        });
    }

    private void openPhotoManager(boolean isFavourite) {
        this.skipRefreshOnRestart = false;
        // With exactly zero favourites, the in-app favourites screen opens instead of the photo
        // manager. A count of -1 (not loaded) still goes to the photo manager.
        if (isFavourite && this.favouritePhotoCount == 0) {
            Intent intent = new Intent(context, FavoritesPicActivity.class);
            SafeIntent safeIntent = new SafeIntent(intent);
            ActivityUtils.startActivitySafely(context, safeIntent);
            return;
        }

        // The photo manager is reached by action and limited to the package returned by
        // AppLinkUtils. Only the favourites path also carries the update flag.
        Intent intent = new Intent("com.android.keyguard.PHOTO_MANAGER");
        if (isFavourite) {
            intent.putExtra(EXTRA_PHOTO_TYPE, PHOTO_TYPE_FAVOURITE);
            intent.putExtra(EXTRA_UPDATE_AVAILABLE, this.updateAvailable);
        } else {
            intent.putExtra(EXTRA_PHOTO_TYPE, PHOTO_TYPE_ADDED);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(AppLinkUtils.getTargetPackage(this));
        if (HwConfigUtil.isLargeScreenConfig() || DeviceUtils.isTablet()) {
            MagazineUtils.addPhotoManagerExtras(intent);
        }
        // Only the report and startActivity are guarded. A missing target activity or a permission
        // refusal is logged, and this screen stays open.
        try {
            int count = isFavourite ? this.favouritePhotoCount : this.addedPhotoCount;
            BigPictureReporter.reportSubscriptionItem(this.context, isFavourite, count);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(TAG, "ActivityNotFoundException : ", e);
        } catch (SecurityException e) {
            Logger.error(TAG, "SecurityException");
        }
    }

    private void submitSubscriptionUpdate() {
        // Runs the subscription query on the shared executor, and the returned Future is not kept.
        AppContext.getExecutor().submit(this::updateSubscriptionList);
    }

    private void updatePhotoCountText() {
        // Does nothing until the picture row has been bound and its views recorded.
        if (this.addedCountView != null && this.favouriteCountView != null) {
            this.favouriteCountView.setText(
                    getResources().getQuantityString(R.plurals.emui50_my_img_num, this.favouritePhotoCount,
                            Integer.valueOf(this.favouritePhotoCount)));
            this.addedCountView.setText(
                    getResources().getQuantityString(R.plurals.emui50_my_img_num, this.addedPhotoCount,
                            Integer.valueOf(this.addedPhotoCount)));
        }

    }

    protected void onDataLoaded() {
    }

    @Override
    public void onStatusChanged() {
        // The service state is read before the reload. It is then written into the enable switch
        // of the update fragment, if that fragment is a PreferenceFragment holding a
        // SwitchPreference under this key.
        boolean isEnabled = MagazineUtils.isUpdateServiceAvailable(this.context);
        loadChannels();
        Fragment fragment = getFragmentManager().findFragmentById(R.id.magazine_unlock_update_fragment);
        PreferenceFragment preferenceFragment = null;
        if (fragment instanceof PreferenceFragment) {
            preferenceFragment = (PreferenceFragment) fragment;
        }
        if (preferenceFragment == null) {
            return;
        }
        Preference pref = preferenceFragment.findPreference(PREF_ENABLE_MAGAZINE_LOCK);
        if (pref instanceof SwitchPreference) {
            SwitchPreference swp = (SwitchPreference) pref;
            swp.setChecked(isEnabled);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so that it applies to this finish call.
        new HwAnimationReflection(this).overrideTransition(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With magazine updates disabled the activity closes at once. onDestroy still runs, and
        // its null checks skip unregistering.
        if (!KeyguardConfig.isMagazineUpdateEnabled()) {
            finish();
            return;
        }

        Window window = getWindow();
        window.setBackgroundDrawable(getDrawable(R.drawable.bk_color));
        int color = LayoutUtils.getThemeColor(this, 33620252);
        // The same theme color is used for both the status bar and the navigation bar.
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        if (!HwConfigUtil.isLockscreenRotOverride() && !DeviceUtils.isRotationSupported()) {
            // Portrait is forced only when neither a lockscreen rotation override nor device
            // rotation support applies.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.magazine_subscription);
        // initChannelList runs once per instance here, because calling it again would append
        // duplicate row types.
        initChannelList();
        setupToolbar();
        // Must come before submitSubscriptionUpdate, whose task reads context on another thread, and
        // before registerUpdateReceiver, which does nothing while context is null.
        this.context = getApplicationContext();
        submitSubscriptionUpdate();
        registerUpdateReceiver();
        // initViews must follow setContentView, because it finds its views in that layout.
        initViews();
        // Every adapter row is inflated with this inflater, which is themed with a style looked up
        // by name. It must be set before any row is drawn.
        int themeId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        this.layoutInflater = LayoutInflater
                .from(new ContextThemeWrapper(this.context, themeId));
        BusinessTypeSwitch.registerContentObserver(this.context, MagazineDbHelper.COMMON_URI, true, this.settingsObserver);
        // The update flag is read once here, and later changes arrive through settingsObserver.
        this.updateAvailable = MagazineDbHelper.getInstance().hasCheckedNewVersion(this.context);
        MagazineListenerRegistry.addListener(this);
        applyWindowPadding();
        FeedbackHelper.getInstance().initFeedbackSdk2();
        // Channels are loaded after the inflater, the views and the receivers are ready, because
        // the task's completion builds the adapter.
        loadChannels();
        MagazineUtils.checkFavoritePath(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer from the application context's content resolver.
        getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        // context is null when onCreate finished early, so this guard skips a receiver that was
        // never registered.
        if (!(this.context == null || this.updateReceiver == null)) {
            this.context.unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
        if (this.userAgreementDialog != null) {
            this.userAgreementDialog.dismiss();
            this.userAgreementDialog = null;
        }
        MagazineListenerRegistry.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.warn(TAG, "onRestart");
        // The flag is true by default, so a plain return to the screen reloads the channels. After
        // one of the in-app entries has cleared it, only the photo counts are reloaded, and the
        // flag is reset for the next time.
        if (this.skipRefreshOnRestart) {
            loadChannels();
        } else {
            loadPhotoCountsAsync();
        }
        this.skipRefreshOnRestart = true;
    }

    protected void loadChannels() {
        // Uses a new task on each call, because an AsyncTask instance can execute only once.
        // execute runs it on the default serial executor.
        new LoadChannelsTask().execute(new Void[0]);
    }
}
