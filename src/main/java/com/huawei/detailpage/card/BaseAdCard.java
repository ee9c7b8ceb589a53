/*
 * Shared base for native ad cards in a flexible-layout list: it decides which ad a card shows,
 * fills a NativeAdImpl, and wires its texts, download button, image or video and clicks through
 * the commerce ad SDK classes. createView initialises the SDK and keeps weak references to the
 * Activity and Context. bind gives the subclass a fresh NativeAdImpl; setData or loadAdsFromTask
 * then picks the MixedSortItem at adCardData.index and either lets the subclass bind card data or
 * matches a parsed or requested bid by content id and calls onAdDataReady then onAdDataBound. The
 * fields nativeAd, dspType, interactionType, fastGameShowAd, clickSource and cardData are state
 * shared by the binding, click, download and reporting paths. Card, download-button and
 * video-button clicks wait for UnlockAction before reporting its outcome and letting the SDK
 * continue, and exposure is reported once from onScrollChanged when half of imNativeView is
 * visible.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.AdCreative;
import com.huawei.detailpage.data.AdInfo;
import com.huawei.detailpage.data.EventTrack;
import com.huawei.detailpage.data.MixedSortItem;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessCallback;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessResult;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.ImNativeVideoViewV2;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ImAdFeedbackListener;
import unnamed.AppContextHolder;
import unnamed.AppGalleryUtils;
import unnamed.ImAppInfo;
import unnamed.AppInfoBean;
import unnamed.AppLog;
import unnamed.ActivityTracker;
import unnamed.ActivityLauncher;
import unnamed.ActivityUtils;
import unnamed.BigPictureReporter;
import unnamed.BlurHelper;
import unnamed.ClickThrottler;
import unnamed.ServiceManager;
import unnamed.CommerceAdUtil;
import unnamed.CommerceSdkManager;
import unnamed.DefaultImageManager;
import unnamed.DeviceUtils;
import unnamed.DownloadCallback;
import unnamed.DownloadParam;
import unnamed.FlexibleCard;
import unnamed.GlideTransition;
import unnamed.DownloadButtonStyle;
import unnamed.TrackEventInfo;
import unnamed.ImageData;
import unnamed.VideoInfo;
import unnamed.AdImageInfo;
import unnamed.ImageRequestOptions;
import unnamed.Logger;
import unnamed.NativeAd;
import unnamed.NativeAdImpl;
import unnamed.ActiveNetworkUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OnCompleteListener;
import unnamed.UnlockAction;
import unnamed.PpsParser;
import unnamed.AppReserveBridge;
import unnamed.NativeAdService;
import unnamed.CollapseDataManager;
import unnamed.ReserveRequest;
import unnamed.AdUtils;
import unnamed.NotchUtils;
import unnamed.StringHelper;
import unnamed.Task;
import unnamed.TaskSource;
import unnamed.MagazineUtils2;
import androidx.annotation.UiThread;
import unnamed.VideoCacheManager;
import unnamed.VideoInfoAdapter;

/**
 * 原生广告基类
 *
 */
public abstract class BaseAdCard<T extends LayoutNode> extends FlexibleCard<T> implements ViewTreeObserver.OnScrollChangedListener {
    /** 日志的TAG */
    private static final String TAG = "BaseAdCard";

    /** 卡片左、右32dp*/
    public static final int SIDE_MARGIN_DP = 32;

    /**
     * Passed unchanged to paddingTop and paddingBottom of the download button style in
     * initButtonStyle.
     */
    public static final int PADDING_DP = 8;

    public static final int TEXT_MARGIN_DP = 12;

    private static final int BUTTON_PADDING_DP = 9;

    private static final int DEFAULT_INDEX = 0;

    private static final int TEXT_END_MARGIN_DP = 22;

    private static final int AD_MARGIN_DP = 84;

    private static final int SHORT_MARGIN_DP = 40;

    private static final int CARD_MARGIN_DP = 14;

    /** 图片的长宽比*/
    private static final float IMAGE_RATIO = 16f / 9f;

    /** 曝光比例阈值*/
    protected static final float EXPOSURE_RATIO = 0.5F;

    /**
     * Column count handed to AdUtils.getColumnWidth in setImageSize and getImageSize when the
     * device is an expanded fold device or a tablet.
     */
    public static final int COLUMN_COUNT = 6;

    private static final int ONE = 1;

    /**
     * The only result code reserveAd treats as a successful reservation; any other code shows the
     * reserve-failed toast instead of disabling the button.
     */
    private static final int RESERVE_SUCCESS_CODE = 10000;

    public static final int MAX_PERCENT = 100;

    public static final int TEN = 10;

    /** pps类型广告*/
    private static final int PPS_TYPE = 0;

    /** 物料广告类型*/
    protected static final String PPS_CREATIVE_TYPE = "PPS_99";

    /** 广告View*/
    private View cardView;

    /**
     * Set in createView to the value NotchUtils.getScreenHeight returns for the layout context.
     */
    public int layoutMode = 0;

    /** 广告对象*/
    public NativeAdImpl nativeAd;

    /** 是否已经曝光*/
    private boolean exposed = false;

    /** 快应用广告是否展示*/
    protected boolean fastGameShowAd = false;

    /** 交互类型*/
    private int interactionType = -1;

    /** 广告类型*/
    public int dspType;

    /** 广告是否展示*/
    private boolean adShown = false;

    /** 下载按钮的点击来源，0表示用户主动点击*/
    private String clickSource = "1";

    /** 下载按钮样式*/
    public ButtonStyle downloadButtonStyle;

    /**
     * 是否需要下载
     */
    private boolean needDownload = true;
    /**
     * Held weakly; methods read it through get() and return early or skip their work when the
     * Activity is gone.
     */
    protected WeakReference<Activity> activityRef;

    protected WeakReference<Context> contextRef;

    /**
     * Registered with ActivityTracker in bind and removed in unbind. Both transitions call
     * onDownloadChanged, which does nothing in this class, so only a subclass that overrides it
     * reacts to foreground and background changes.
     */
    private final ActivityTracker.StateListener stateListener = new ActivityTracker.StateListener() {
        @Override
        public void onForeground() {
            onDownloadChanged();
        }

        @Override
        public void onBackground() {
            onDownloadChanged();
        }
    };

    /**
     * Last AdCardData given to setData or loadAdsFromTask. Visibility changes, the dislike and
     * popup dismissal, the waterfall click report and the exposure report all read it.
     */
    private AdCardData cardData;

    /**
     * Set only through setPackageName. onDownloadSuccess and isAdFastGame check whether this
     * package is installed, which decides the fast-game layout.
     */
    private String packageName;

    /**
     * Item chosen by setData for adCardData.index. Its id is the key for picking the matching bid
     * in handleAds and isPpsAdMatched, for the PPS parse request and for findAdInfo; while it is
     * null no bid can match.
     */
    private MixedSortItem sortItem;

    /** imNativeView 用于上报广告大卡曝光事件*/
    protected ImNativeView imNativeView;

    /**
     * Layout node type recorded in bind. reportClick and applyLayoutMargins branch on it: the two
     * WaterfallFlow types take the waterfall path, the two phone adcard types take the margin
     * path, and any other type gets no layout change.
     */
    private String cardType;

    /**
     * Built in createView by setupDownloadCallback and left null when the context is null; this
     * class only creates it, subclasses attach it to their views.
     */
    protected CommerceAdUtil.LogDownloadCallback downloadCallback;

    /**
     * Picture context passed to every report. setData takes it from the DetailPageActivity when
     * that activity's data came from its intent, otherwise from the magazine page at the pager's
     * current item; it is not set in any other activity.
     */
    private BigPictureInfo bigPictureInfo;

    /**
     * Text sizes (px) of the views given to adjustTextSizes, taken before its first shrink.
     */
    private float[] defaultTextSizes;

    /**
     * Runs once per created view: stores the weak references first, because later binding reads
     * them, then initialises the commerce ad and native clients before the subclass builds its
     * view in createCardView.
     */
    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent)  {
        activityRef = new WeakReference<>(flContext.getActivity());
        contextRef = new WeakReference<>(flContext.getContext());
        CommerceSdkManager.getInstance().initCommerceAd(flContext.getContext());
        CommerceSdkManager.getInstance().initNativeClient(flContext.getContext());
        setupDownloadCallback(flContext.getContext());
        cardView = createCardView(flContext, parent);
        // Recorded after the subclass view is built; it does not affect the view returned here.
        layoutMode = NotchUtils.getScreenHeight(flContext.getContext());
        return cardView;
    }

    /**
     * Returns before touching any state when either argument is null. Otherwise the node type
     * decides later reporting and layout branches, nativeAd is replaced by an empty NativeAdImpl
     * for the subclass to fill, and the state listener is registered again; unbind is the matching
     * removal.
     */
    @UiThread
    @Override
    protected void bind(FlexibleLayoutContext flContext,  DataGroup layoutCardData, T flCardData) {
        if (flContext == null || flCardData == null) {
            AppLog.logger.e(getLogTag(), "flContext == null || flCardData == null");
            return;
        }
        cardType = flCardData.getType();
        initNativeAd(flContext, flCardData);
        registerListener();
    }

    /**
     * Besides unregistering the state listener, removes this card as a scroll listener of
     * imNativeView's ViewTreeObserver so onScrollChanged stops firing for an unbound card.
     */
    @Override
    protected void unbind(FlexibleLayoutContext flContext) {
        super.unbind(flContext);
        unregisterListener();
        if (imNativeView != null) {
            imNativeView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    /**
     *  创建view
     *
     * @param flContext flContext
     * @param parent parent
     * @return card view
     */
    protected abstract View createCardView(FlexibleLayoutContext flContext, ViewGroup parent);

    /**
     * 绑定数据
     *
     * @param cardData 卡片数据
     */
    protected abstract void bindCardData(AdCardData cardData);

    /**
     * 绑定 nativeAd数据
     *
     * @param flCardData flCardData
     * @param context context
     */
    protected abstract void bindNativeAd(T flCardData, Context context);

    /**
     * 广告数据绑定成功
     */
    protected abstract void onAdDataBound();

    /**
     * 广告数据请求失败
     *
     * @param adCardData adCardData
     */
    protected void onAdRequestFailed(AdCardData adCardData) {
    }

    /**
     * 广告数据已准备就绪
     *
     * @param context context
     * @param adCardData adCardData
     */
    protected void onAdDataReady(Context context, AdCardData adCardData) {
    }

    protected abstract String getLogTag();

    /**
     * Value sent as the source argument of reportAdShow in reportClick for non-waterfall cards.
     */
    protected abstract String getReportSource();

    protected BigPictureInfo getBigPictureInfo() {
        return bigPictureInfo;
    }

    private void registerListener() {
        ActivityTracker.getInstance().register(stateListener);
    }

    private void unregisterListener() {
        ActivityTracker.getInstance().unregister(stateListener);
    }

    private void initNativeAd(FlexibleLayoutContext flContext, T flCardData) {
        nativeAd = new NativeAdImpl();
        bindNativeAd(flCardData, flContext.getContext());
    }

    /**
     * A creative is treated as video only when its type is in CommerceAdUtil.getAdTypes() and
     * video info exists; loadVideoCover evaluates this with the same arguments at each branch, so
     * its video and image paths stay consistent.
     */
    private boolean isVideoReady(String creativeType, VideoInfo imVideoInfo) {
        return CommerceAdUtil.getAdTypes().contains(creativeType) && imVideoInfo != null;
    }

    /**
     * Scans every bid list for the first NativeAdImpl whose content id equals sortItem.id. On that
     * first match it also stores the bid in nativeAd and returns whether its creative type is
     * PPS_99; a null or empty map, or no match, returns false and leaves nativeAd unchanged.
     */
    private Boolean isPpsAdMatched(Map<String, List<NativeAd>> u) {
        if (u != null && !u.isEmpty()) {
            for (Map.Entry<String, List<NativeAd>> entry : u.entrySet()) {
                List<NativeAd> bids = entry.getValue();
                if (bids != null && !bids.isEmpty()) {
                    Iterator iterator = bids.iterator();
                    while (iterator.hasNext()) {
                        NativeAd bid = (NativeAd) iterator.next();
                        // Bids that are not NativeAdImpl, or any bid while sortItem is null, are
                        // skipped, so a card with no sort item can never match.
                        if (!(bid instanceof NativeAdImpl) || sortItem == null
                            || !StringHelper.equalsSafe(bid.getContentId(), sortItem.id)) {
                            continue;
                        }
                        nativeAd = (NativeAdImpl) bid;
                        return PPS_CREATIVE_TYPE.equals(nativeAd.getCreativeType());
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 设置卡片数据
     *
     * @param context 上下文
     * @param adCardData 广告卡片数据
     */
    public void setData(Context context, AdCardData adCardData) {
        // cardData is stored before the child-mode check, so visibility changes and reports still
        // see this data even when no ad is shown.
        cardData = adCardData;
        if (MagazineUtils2.isHealthChildMode()) {
            AppLog.logger.e(TAG, "isHealthChildMode true, don't show ad");
            return;
        }
        // A totalCount of 0 skips the range check. With totalCount 3 the highest accepted index is
        // 2: index 3 makes 3 > 2 and returns without showing an ad.
        int totalCount = adCardData.totalCount;
        if (totalCount != 0 && adCardData.index > --totalCount) {
            AppLog.logger.e(TAG, "adCardData.adPosition: " + adCardData.index + " adCardData.totalCount: " + adCardData.totalCount);
            return;
        }
        // The item at adCardData.index becomes the card's sort item; a null or empty mixedSortList
        // gives null and setData stops here.
        MixedSortItem item = getSortItem(adCardData, adCardData.index);
        sortItem = item;
        if (item == null) {
            AppLog.logger.e(TAG, "setData failed, sortItem is null");
            return;
        }
        // The sort item's dspType picks the path: PPS (0) parses or reuses ppsAdData and matches a
        // bid, any other value lets the subclass bind the card data directly.
        dspType = item.dspType;
        // A fresh NativeAdImpl replaces any ad from an earlier bind. On the PPS path it is later
        // swapped for the matched bid object.
        nativeAd = new NativeAdImpl();
        if (dspType == PPS_TYPE) {
            loadPpsData(adCardData, context);
        } else {
            bindCardData(adCardData);
        }
        // Only a DetailPageActivity supplies picture info; instanceof also fails when the weak
        // reference is cleared.
        if (activityRef.get() instanceof DetailPageActivity) {
            DetailPageActivity activity = (DetailPageActivity) activityRef.get();
            if (activity.isDataFromIntent()) {
                bigPictureInfo = activity.getBigPictureInfo();
            } else {
                MagazinePageManager.getInstance()
                    .getPictureInfo(MagazinePagerManager.getInstance().getCurrentItem())
                    .ifPresent(info -> setBigPictureInfo(info));
            }
        }
    }

    /**
     *
     * 初始化广告按钮
     *
     * @param context 全局上下文
     */
    public void initButtonStyle(Context context) {
        // Returns without building a style when the activity is gone; bindDownloadButton then
        // falls back to a plain style if downloadButtonStyle is still null.
        if (activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();
        // Text size 12 dp and minimum width 72 dp are converted to pixels; the idle and downloaded
        // states share the install text, and the installed and open states share the open text.
        ButtonStyle.ButtonStyleBuilder builder = ButtonStyle.builder(context)
                .fixedWidth(false)
                .fontFamily("HwChinese-medium")
                .textSize(AdUtils.dpToPx(context, 12))
                .minWidth(AdUtils.dpToPx(context, 72))
                .imDownloadButtonStyle(new DownloadButtonStyle(context, "1"))
                .paddingTop(PADDING_DP)
                .paddingBottom(PADDING_DP)
                .installingText(activity.getResources().getString(R.string.ad_bottom_button_installing))
                .idleText(activity.getResources().getString(R.string.install_app))
                .pauseText(activity.getResources().getString(R.string.ad_bottom_button_continue))
                .installedText(activity.getResources().getString(R.string.ad_bottom_button_open))
                .openText(activity.getResources().getString(R.string.ad_bottom_button_open))
                .reserveText(activity.getResources().getString(R.string.ad_bottom_button_reserve))
                .downloadedText(activity.getResources().getString(R.string.install_app));
        downloadButtonStyle = builder.build();
    }

    /**
     * Requests ads for the slot, asking for totalCount ads. A task already successful is handled
     * at once, a null task goes straight to the failure path, and any other task is handled when
     * it completes.
     */
    public void loadAdsFromTask(Context context, AdCardData adCardData, String slotId, int currentCardPosition) {
        cardData = adCardData;
        Task<Map<String, List<NativeAd>>> requestAdMap = CommerceSdkManager.getInstance().requestAds(context, slotId, adCardData.totalCount);
        if (requestAdMap != null && requestAdMap.isSuccessful()) {
            // Shown before the bids are matched; handleAds hides the card again when none matches.
            setCardVisible(true);
            Map<String, List<NativeAd>> map = requestAdMap.getResult();
            handleAds(context, adCardData, map, currentCardPosition);
        } else if (requestAdMap == null) {
            handleAdTask(context, adCardData, currentCardPosition, null);
        } else {
            requestAdMap.addOnCompleteListener(task -> handleAdTask(context, adCardData, currentCardPosition, task));
        }
    }

    /**
     * Keeps the root view and the data's visible flag in step; either side is skipped when it is
     * null.
     */
    private void setCardVisible(boolean visible) {
        if (getRootView() != null) {
            getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (cardData != null) {
            cardData.setVisible(visible);
        }
    }

    /**
     * Called with a null task when requestAds returned none. A null or unsuccessful task ends in
     * onAdRequestFailed, the only place this class calls that hook.
     */
    private void handleAdTask(Context context, AdCardData adCardData, int currentCardPosition, Task<Map<String, List<NativeAd>>> task) {
        if (task != null && task.isSuccessful()) {
            Map<String, List<NativeAd>> result = task.getResult();
            handleAds(context, adCardData, result, currentCardPosition);
        } else {
            AppLog.logger.e(TAG, "get nativeAd fail");
            onAdRequestFailed(adCardData);
        }
    }

    /**
     * Called only from setData after sortItem has been checked, so sortItem.id is set when the
     * parse request is built. Missing data, missing ppsAdData or an out-of-range index each log
     * and return with visibility unchanged.
     */
    private void loadPpsData(AdCardData adCardData, Context context) {
        if (adCardData == null) {
            AppLog.logger.e(TAG, "setPpsData failed, adCardData is null");
            return;
        }
        if (adCardData.ppsAdData == null) {
            AppLog.logger.e(TAG, "setPpsData failed, ppsData is null");
            return;
        }
        // Same range rule as setData: with totalCount 4, indices 0 to 3 pass and 4 returns;
        // totalCount 0 accepts any index.
        if (adCardData.totalCount != 0 && adCardData.index > (adCardData.totalCount - 1)) {
            AppLog.logger.e(TAG, "adCardData.index > adCardData.totalCount - 1");
            return;
        }
        // adCardData.trackerCache holds the parsed bids, and the parse callback below stores into it. A
        // second setData on the same data therefore skips parsing.
        Map<String, List<NativeAd>> u = adCardData.trackerCache;
        if (u != null && u.size() > 0) {
            AppLog.logger.d(TAG, "pps ad is requested");
            setCardVisible(true);
            // When the cached bids contain a PPS_99 match, isPpsAdMatched has already stored it in
            // nativeAd and handleAds is skipped, so onAdDataReady and onAdDataBound are not called
            // on this path.
            Boolean content = isPpsAdMatched(adCardData.trackerCache);
            if (content) {
                return;
            }
            handleAds(context, adCardData, adCardData.trackerCache, adCardData.index);
        } else {
            // The parse result is cached on adCardData before matching, so a later setData for the
            // same data takes the cached branch above.
            PpsParser.parse(context, adCardData.ppsAdData, sortItem.id, new PpsParser.Callback() {
                @Override
                public void onParsed(Map<String, List<NativeAd>> u) {
                    adCardData.trackerCache = u;
                    setCardVisible(true);
                    handleAds(context, adCardData, u, adCardData.index);
                }

                @Override
                public void onError(String code, int message) {
                    AppLog.logger.e(TAG, "pps parse failed");
                    setCardVisible(false);
                }
            });
        }
    }

    /**
     * For each bid list, the first NativeAdImpl whose content id equals sortItem.id becomes
     * nativeAd, then onAdDataReady fills data and onAdDataBound updates the view. The break ends
     * only the scan of that list; later lists are still scanned.
     */
    private void handleAds(Context context, AdCardData adCardData, Map<String, List<NativeAd>> u, int currentCardPosition) {
        for (String key : u.keySet()) {
            List<NativeAd> bids = u.get(key);
            if (bids != null && !bids.isEmpty()) {
                AppLog.logger.d(TAG, "ads count = " + bids.size() + " slotId: " + adCardData.slotId + " index: " + currentCardPosition);
                for (int i = 0; i < bids.size(); i++) {
                    if (bids.get(i) instanceof NativeAdImpl && sortItem != null
                        && StringHelper.equalsSafe(bids.get(i).getContentId(), sortItem.id)) {
                        nativeAd = (NativeAdImpl) bids.get(i);
                        AppLog.logger.d(TAG, "nativeAd.getUniqueId: " + nativeAd.getUniqueId());
                        // 设置数据
                        onAdDataReady(context, adCardData);
                        // 绑定界面
                        onAdDataBound();
                        // adShown is set here and never cleared in this class, so after one match
                        // a later call with no match leaves the card visible.
                        adShown = true;
                        break;
                    }
                }
            }
        }
        Logger.i(getLogTag(), "showPpsAd: " + adShown);
        // No match in any list hides the card through setCardVisible.
        if (!adShown) {
            setCardVisible(false);
        }
    }

    /**
     * Returns the first non-null item of mixedSortList regardless of the card's index;
     * reportExpose uses it, so the exposure report carries that item's dspType.
     */
    private MixedSortItem findFirstSortItem(AdCardData adCardData) {
        if (adCardData != null) {
            for (MixedSortItem item : adCardData.mixedSortList) {
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the item at currentCardPosition from mixedSortList; null data, a null list or an
     * empty list give null.
     */
    private MixedSortItem getSortItem(AdCardData adCardData, int currentCardPosition) {
        if (adCardData != null) {
            List<MixedSortItem> mixedSortList = adCardData.mixedSortList;
            if (mixedSortList == null) {
                AppLog.logger.e(TAG, "getSortItem failed, mixedSortList is null");
                return null;
            }

            if (mixedSortList.size() == 0) {
                AppLog.logger.e(TAG, "mixedSortList.size==0");
                return null;
            }

            return mixedSortList.get(currentCardPosition);
        }
        return null;
    }

    /**
     * 获取当前排序项对应的广告信息
     *
     * @param adCardData 广告数据
     * @return 广告信息
     */
    public AdInfo findAdInfo(AdCardData adCardData) {
        // Returns the first AdInfo whose id equals sortItem.id; null data, a null or empty list,
        // no sort item, or no match all give null. sortItem.id is the receiver of equals, so an
        // AdInfo with a null id never matches.
        if (adCardData == null) {
            AppLog.logger.e(TAG, "getAdInfo failed, data is null");
            return null;
        }
        List<AdInfo> adInfoList = adCardData.adInfos;
        if (adInfoList == null) {
            AppLog.logger.e(TAG, "getAdInfo failed, adInfoList is null");
            return null;
        }
        if (sortItem != null && adInfoList.size() > 0) {
            for (AdInfo adInfo : adInfoList) {
                if (sortItem.id.equals(adInfo.id)) {
                    return adInfo;
                }
            }
        }
        return null;
    }

    /**
     *
     * 初始化展示文案
     */
    public void bindTexts(TextView appName, TextView title, TextView showMsg) {
        // Each TextView argument may be null and is then skipped. The title is set before the app
        // info check, so an ad without app info still shows its title but keeps the old app name
        // and slogan.
        if (nativeAd == null) {
            AppLog.logger.e(TAG, "nativeAd == null");
            return;
        }

        if (title != null) {
            AppLog.logger.d(TAG, "nativeAd.getTitle():" + nativeAd.getTitle());
            title.setText(nativeAd.getTitle());
        }

        if (nativeAd.getAppInfo() == null) {
            AppLog.logger.e(TAG, "nativeAd.getAppInfo()==null");
            return;
        }

        // An empty app name leaves the view's previous text in place.
        if (appName != null && !TextUtils.isEmpty(nativeAd.getAppInfo().getAppName())) {
            AppLog.logger.d(TAG, "nativeAd.getAppInfo().getAppName():" + nativeAd.getAppInfo().getAppName());
            appName.setText(nativeAd.getAppInfo().getAppName());
        }

        if (showMsg != null) {
            AppLog.logger.d(TAG, "nativeAd.getSlogan():" + nativeAd.getSlogan());
            showMsg.setText(nativeAd.getSlogan());
        }
    }

    /**
     *
     * 初始化展示文案
     */
    protected void bindActionText(ImAppInfo appInfo, int interactionType, TextView showMsg) {
        // Returns without touching interactionType or fastGameShowAd when there is no view or
        // activity. Otherwise the flag is reset and then set again by the branches below; it later
        // decides, through isAdFastGame, whether the download layout or the menu layout is shown.
        if (showMsg == null) {
            return;
        }
        if (activityRef.get() == null) {
            return;
        }
        Activity ac = activityRef.get();
        String dspMsg = "";
        // Stored for onDownloadSuccess, the download success filters and isReserved, which all
        // read the last value bound here.
        this.interactionType = interactionType;
        // 默认均不是快应用
        fastGameShowAd = false;

        // Types 8, 11 and 10 always set the flag and show the open-app text with a fixed target
        // name; for type 10 the name comes from the SDK ad's promote info instead when that info
        // has type 2 and a non-empty name.
        if (interactionType == 8) {
            fastGameShowAd = true;
            dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, ac.getString(R.string.app_gallery));
            showMsg.setText(formatAdText(dspMsg));
        } else if (interactionType == 11) {
            fastGameShowAd = true;
            dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, ac.getString(R.string.ad_card_wechat));
            showMsg.setText(formatAdText(dspMsg));
        } else if (interactionType == 10) { //cpd-微信小程序
            fastGameShowAd = true;
            dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, ac.getString(R.string.ad_card_wechat_mini_program));
            if (nativeAd.getNativeAd() != null && nativeAd.getNativeAd().getPromoteInfo() != null && nativeAd.getNativeAd().getPromoteInfo().getType() == 2
                &&  !TextUtils.isEmpty(nativeAd.getNativeAd().getPromoteInfo().getName())) {
                dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, nativeAd.getNativeAd().getPromoteInfo().getName());
            }
            showMsg.setText(formatAdText(dspMsg));
        } else if (interactionType == 3) {
            // Type 3 with promote info of type 1 uses the promote name when present, otherwise the
            // generic fast-app text. Without such promote info, a null appInfo sets the flag with
            // the detail text and a present appInfo shows its app name.
            if (nativeAd.getNativeAd() != null && nativeAd.getNativeAd().getPromoteInfo() != null && nativeAd.getNativeAd().getPromoteInfo().getType() == 1) {
                fastGameShowAd = true;
                dspMsg = ac.getString(R.string.adcard_press_to_open_fast_app);
                String appName = nativeAd.getNativeAd().getPromoteInfo().getName();
                if (!TextUtils.isEmpty(appName)) {
                    dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, appName);
                }
                showMsg.setText(formatAdText(dspMsg));
            } else {
                if (appInfo == null) { //快应用
                    fastGameShowAd = true;
                    showMsg.setText(formatAdText(ac.getString(R.string.adcard_press_to_get_detail)));
                } else {
                    setAppNameText(appInfo, showMsg);
                }
            }
        } else if (interactionType == 5 || interactionType == 7) {
            // Types 5 and 7 set the flag only when appInfo is null, but show the app-name text in
            // both cases; type 2 shows the text without touching the flag.
            if (appInfo == null) {
                fastGameShowAd = true;
            }
            setAppNameText(appInfo, showMsg);
        } else if (interactionType == 2) {
            setAppNameText(appInfo, showMsg);
        } else if (interactionType == 0) {
            // Types 0 and 1 only set the flag; the text view keeps whatever it already shows. Any
            // type not listed leaves both text and flag unchanged after the reset.
            fastGameShowAd = true;
        } else if (interactionType == 1) {
            fastGameShowAd = true;
        }
    }

    /**
     * Shows the open-app text with the app name, or the detail text when appInfo is null or its
     * name empty. For example, app name "Notes" gives the ad prefix followed by the open text
     * formatted with "Notes".
     */
    private void setAppNameText(ImAppInfo appInfo, TextView showMsg) {
        if (activityRef.get() == null) {
            return;
        }
        Activity ac = (Activity) activityRef.get();
        String dspMsg = "";
        String appName = null;
        if (appInfo != null) {
            appName = appInfo.getAppName();
        }
        if (TextUtils.isEmpty(appName)) {
            dspMsg = ac.getString(R.string.adcard_press_to_get_detail);
        } else {
            dspMsg = ac.getString(R.string.adcard_press_to_open_the_application, appName);
        }
        showMsg.setText(formatAdText(dspMsg));
    }

    /**
     * Only types 3 and 1 change the text, using the open-app text when appInfo has a name and the
     * detail text otherwise; only type 3 also sets fastGameShowAd. Any other type just records
     * interactionType.
     */
    protected void bindAppNameText(Activity activity, AdAppInfo appInfo, int interactionType, TextView showMsg) {
        String dspMsg = "";
        this.interactionType = interactionType;
        if (interactionType == 3 || interactionType == 1) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.appName)) {
                dspMsg = activity.getString(R.string.adcard_press_to_get_detail);
            } else {
                dspMsg = activity.getString(R.string.adcard_press_to_open_the_application, appInfo.appName);
            }
            showMsg.setText(formatAdText(dspMsg));
            if (interactionType == 3) {
                fastGameShowAd = true;
            }
        }
    }

    /**
     * Prefixes the localized ads label and a space. Text "Open X" becomes label + " Open X"; null
     * or the literal "null" gives just the label and the space.
     */
    protected String formatAdText(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppContextHolder.getAppContext().getString(R.string.ads));
        builder.append(" ");
        if (StringHelper.isNullOrLiteralNull(text)) {
            return builder.toString();
        }
        return builder.append(text).toString();
    }

    /**
     * Copies the card's app fields into a new AppInfoBean and attaches it to nativeAd, replacing
     * any earlier app info.
     */
    private void fillAppInfo(AdAppInfo adAppInfo) {
        AppInfoBean appInfo = new AppInfoBean();
        appInfo.setAppName(adAppInfo.appName);
        appInfo.setPackageName(adAppInfo.packageName);
        appInfo.setVersionCode(adAppInfo.versionCode);
        appInfo.setVersionName(adAppInfo.versionName);
        appInfo.setIconUrl(adAppInfo.icon);
        appInfo.setDownloadUrl(adAppInfo.downloadLink);
        appInfo.setFileSize(adAppInfo.size);
        appInfo.setDeveloperName(adAppInfo.developerName);
        appInfo.setReferrer(adAppInfo.referrer);
        appInfo.setAppId(adAppInfo.appId);
        appInfo.setAdWapUrl(adAppInfo.adWapUrl);
        appInfo.setAdDeepLink(adAppInfo.adDeepLink);
        appInfo.setClickWapUrl(adAppInfo.clickWapUrl);
        appInfo.setClickDeepLink(adAppInfo.clickDeepLink);
        appInfo.setPrivacyInfoUrl(adAppInfo.privacyInfoUrl);
        appInfo.setPermissionUrl(adAppInfo.permissionUrl);
        // The download parameters are only built when the data carries them; otherwise the bean
        // keeps its default, which isAdInfoIncomplete treats as missing for non-PPS ads.
        if (adAppInfo.downloadParam != null) {
            appInfo.setDownloadParam(
                new DownloadParam(adAppInfo.downloadParam.detailId, adAppInfo.downloadParam.partnerId, adAppInfo.downloadParam.gepInfo));
        }

        nativeAd.setAppInfo(appInfo);
    }

    /**
     * Converts each non-null creative image into an AdImageInfo. Null entries are skipped, so an
     * all-null list still sets an empty list; a null list returns before setImageInfos and leaves
     * earlier infos in place.
     */
    private void fillImageInfos(AdCreative creative) {
        List<AdCreative.Image> imageList = creative.images;
        if (imageList == null) {
            AppLog.logger.e(TAG, "setImImageInfo failed, imageList is null");
            return;
        }
        List<ImageData> imageInfos = new ArrayList<>();
        for (AdCreative.Image image : imageList) {
            if (image == null) {
                continue;
            }

            AdImageInfo imageInfo = new AdImageInfo();
            imageInfo.setWidth(image.width);
            imageInfo.setHeight(image.height);
            imageInfo.setUrl(image.imgUrl);
            imageInfos.add(imageInfo);
        }
        nativeAd.setImageInfos(imageInfos);
    }

    /**
     * Sets video info only when the creative has a video. A ratio of 0 is written back into the
     * creative as 16/9, so later sizing in adjustVideoSize never divides by a zero ratio.
     */
    private void fillVideoInfo(AdCreative creative) {
        AdCreative.Video video = creative.video;
        if (video != null) {
            VideoInfoAdapter videoInfo = new VideoInfoAdapter();
            videoInfo.setSha256(video.sha256);
            videoInfo.setVideoDownloadUrl(video.url);
            videoInfo.setVideoDuration(video.duration);
            videoInfo.setVideoFileSize(video.size);
            videoInfo.setVideoCoverUrl(video.coverUrl);
            if (video.ration == 0) {
                video.ration = 16f / 9f;
            }
            videoInfo.setVideoRatio(video.ration);
            nativeAd.setVideoInfo(videoInfo);
        }
    }

    /**
     * 获取imageUrl
     */
    public String getFirstImageUrl(NativeAdImpl nativeAdData) {
        // Returns the first non-empty URL among non-null image infos, or null when there is no
        // list or no usable URL.
        List<ImageData> imageList = nativeAdData.getImageInfos();
        if (imageList == null) {
            AppLog.logger.e(TAG, "getImageUrl failed, imageList is null");
            return null;
        }
        for (ImageData image : imageList) {
            if (image == null) {
                continue;
            }
            String url = image.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * Same rule as getFirstImageUrl, but over the raw creative images.
     */
    public String getFirstCreativeImageUrl(AdCreative creative) {
        List<AdCreative.Image> imageList = creative.images;
        if (imageList == null) {
            AppLog.logger.e(TAG, "getImageUrl failed, imageList is null");
            return null;
        }
        for (AdCreative.Image image : imageList) {
            if (image == null) {
                continue;
            }
            String url = image.imgUrl;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * 为下载按钮设置参数、设置事件监听，包括下载状态监听和点击事件监听
     */
    public void bindDownloadButton(Context context, ImNativeAdButtonV2 downloadButton, HwButton appMarketButton, ImNativeView imNativeView, String slotId) {
        // Starts with the download button visible and the app market button hidden; the download
        // success callback and the installed checks in bindAdButton and bindAdInfo switch them
        // later. Nothing else happens when the activity is gone.
        downloadButton.setVisibility(View.VISIBLE);
        appMarketButton.setVisibility(View.GONE);
        if (activityRef.get() == null) {
            AppLog.logger.e(TAG, "activity == null");
            return;
        }
        // Falls back to a default style with the shared button texts when initButtonStyle was not
        // called or returned early.
        if (downloadButtonStyle == null) {
            downloadButtonStyle = ButtonStyle.builder(context).build();
            CommerceAdUtil.applyButtonTexts(context, downloadButtonStyle);
        }

        // The SDK callbacks may arrive off the view thread, so the button swap in onSuccess is
        // posted to the button.
        downloadButton.buttonStyle(downloadButtonStyle)
                .downloadCallback(new DownloadCallback() {
                    @Override
                    public void onStart() {
                        AppLog.logger.d(TAG, "download onStart");
                    }

                    @Override
                    public void onProgress(int progress) {
                        AppLog.logger.d(TAG, "download onProgress: " + progress);
                    }

                    @Override
                    public void onSuccess() {
                        AppLog.logger.d(TAG, "download onSuccess");
                        downloadButton.post(() -> {
                            downloadButton.setVisibility(View.GONE);
                            appMarketButton.setVisibility(View.VISIBLE);
                            appMarketButton.setText(R.string.ad_bottom_button_open);
                        });
                        // After a successful download the button no longer needs downloading; a
                        // PPS ad with an interaction type other than 2 stops here and skips
                        // onDownloadSuccess.
                        needDownload = false;
                        if (dspType == PPS_TYPE && interactionType != 2) {
                            return;
                        }
                        onDownloadSuccess(context);
                    }

                    @Override
                    public void onError(int code, ImDownLoadException e) {
                        // Errors go to AdUtils.handleResolutionError with the current activity,
                        // which may be null once the weak reference is cleared.
                        AdUtils.handleResolutionError(code, activityRef.get(), imNativeView, e);
                    }

                    @Override
                    public void onInstalling() {
                        AppLog.logger.d(TAG, "download onInstalling");
                    }

                    @Override
                    public void onCancel() {
                        AppLog.logger.d(TAG, "download onCancel");
                    }

                    @Override
                    public void onPause() {
                        AppLog.logger.d(TAG, "download onPause");
                    }

                    @Override
                    public void onResume() {
                        AppLog.logger.d(TAG, "download onResume");
                    }
                })
                .setPreProcessCallback(() -> requestAdCheck(context, slotId, downloadButton));
        // The button is bound to the current nativeAd field, so fillNativeAd or a matched bid must
        // be in place before this call.
        downloadButton.imNativeView(imNativeView)
                .imNativeAd(nativeAd)
                .init();
        // Reads the button's state after init; on failure needDownload keeps its previous value
        // and the error is only logged.
        try {
            needDownload = downloadButton.isNeedDownload();
        } catch (Exception e) {
            AppLog.logger.e(TAG, "initDownLoadButton get isNeedDownload fail");
        }
    }

    /**
     * True when AdUtils classifies the ad as a fast game, a game without app info, or a PPS fast
     * app; such ads skip the install check in setupPreProcess.
     */
    protected boolean isSpecialAd() {
        return AdUtils.isFastGame(nativeAd) || AdUtils.isNoAppInfoGame(nativeAd) || AdUtils.isFastAppForPps(nativeAd);
    }

    /**
     * A click that reaches the download button's pre-process is recorded as a user click ("0")
     * before the shared check runs.
     */
    private Task<PreProcessResult> requestAdCheck(Context context, String slotId, ImNativeAdButtonV2 downloadButton) {
        clickSource = "0";
        return requestAppCheckTask(context, slotId, downloadButton);
    }

    protected void onDownloadChanged() {
    }

    /**
     * fastGameShowAd becomes true only when the ad is not PPS or has interaction type 2, and the
     * package is installed. For a PPS ad with type 5 the result is false even if installed.
     */
    protected void onDownloadSuccess(Context context) {
        boolean isApkInstall = ActivityLauncher.isAppInstalled(context, packageName);
        Logger.i(getLogTag(), "app downloadSuccess. "
            + "interactionType: " + interactionType
            + " packageName: " + packageName
            + " isApkInstall: " + isApkInstall);
        fastGameShowAd = (dspType != PPS_TYPE || interactionType == 2) && isApkInstall;
    }

    /**
     * 为广告视图设置点击预处理
     *
     * @param context   context
     * @param imNativeView   imNativeView
     */
    public void setupPreProcess(Context context, ImNativeView imNativeView) {
        // Binds the ad to the view and installs a pre-process that, on each view click, marks the
        // source "1", waits for UnlockAction, reports the outcome and then decides whether the SDK
        // may continue.
        imNativeView.setImNativeAd(nativeAd);
        imNativeView.setPreProcessCallback(new PreProcessCallback() {
            @Override
            public Task<PreProcessResult> preProcess() {
                clickSource = "1";
                preProcessPending = false;
                TaskSource<PreProcessResult> taskSource = new TaskSource<>();
                UnlockAction.requestUnLock(context)
                    .addOnCompleteListener(task -> handlePreProcessResult(taskSource, task));
                return taskSource.getTask();
            }

            private void handlePreProcessResult(TaskSource<PreProcessResult> taskSource, Task<Boolean> task) {
                // Reports "1" when unlock succeeded and "2" otherwise, with the click source read
                // at completion time.
                if (task.isComplete()) {
                    reportClick(task.isSuccessful() ? "1" : "2", clickSource);
                }
                PreProcessResult preProcessResult = new PreProcessResult();
                // A failed unlock completes the task with false, so the SDK does not continue the
                // click.
                if (!task.isSuccessful()) {
                    preProcessResult.setResult(false);
                    taskSource.setResult(preProcessResult);
                    return;
                }
                // PPS and special ads proceed at once; others complete the task through
                // AppGalleryUtils.ensureAppInstalled.
                if (dspType == PPS_TYPE || isSpecialAd()) {
                    preProcessResult.setResult(true);
                    taskSource.setResult(preProcessResult);
                } else {
                    AppGalleryUtils.ensureAppInstalled(activityRef.get(), nativeAd, taskSource);
                }
            }
        });
    }

    /**
     * Unique id and dspType are set even when material is missing; everything else comes from the
     * material meta. Callers must hold a fresh or reusable nativeAd, since the fields are written
     * into it directly.
     */
    public void fillNativeAd(AdInfo adInfo) {
        AdInfo.MaterialMeta meta = adInfo.material;
        nativeAd.setUniqueId(adInfo.id);
        nativeAd.setDspType(dspType);

        if (meta == null) {
            AppLog.logger.d(TAG, "material == null");
            return;
        }
        // adInfo.material is read only after the null check above.
        AdAppInfo appInfo = meta.appInfo;
        // gepCode and interaction type are written before the optional app info and creative, so
        // they are set even when those parts are null.
        nativeAd.setGepCode(meta.gepCode);

        if (appInfo != null) {
            fillAppInfo(appInfo);
        }
        AdCreative creative = meta.creative;
        nativeAd.setInteractType(meta.interactType);

        if (creative != null) {
            nativeAd.setTitle(creative.title);
            nativeAd.setContentId(creative.id);
            nativeAd.setSlogan(creative.slogan);
            nativeAd.setCreativeType(creative.creativeType);
            fillImageInfos(creative);
            fillVideoInfo(creative);
        }
        // Tracking is only set when the material carries an event track; otherwise the ad keeps
        // any earlier one.
        EventTrack eventTrack = meta.eventTrack;
        if (eventTrack != null) {
            TrackEventInfo imEventTrack = new TrackEventInfo();
            imEventTrack.setTrackUrl(eventTrack.trackUrl);
            imEventTrack.setTrackParam(eventTrack.trackParam);
            nativeAd.setImEventTrack(imEventTrack);
        }
    }

    public void bindAdButton(Context context, HwButton appMarketButton, ImNativeAdButtonV2 downloadButton, NativeAdImpl nativeAd, ImNativeView imNativeView, String slotId) {
        // The null check is on the parameter. bindDownloadButton works with the field nativeAd,
        // and slotId is the name passed to ActivityLauncher.isAppInstalled.
        if (nativeAd == null) {
            AppLog.logger.e(TAG, "get nativeAd fail");
            return;
        }
        // The download button is bound first, so the installed check below can override its
        // initial visibility right away.
        bindDownloadButton(context, downloadButton, appMarketButton, imNativeView, slotId);
        // 马上在这设置一次
        if (ActivityLauncher.isAppInstalled(context, slotId)) {
            appMarketButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            appMarketButton.setText(R.string.ad_bottom_button_open);
        }
        // Here the reserved text depends on the SDK ad's own interaction type 8, whereas
        // bindAdInfo uses the caller's interactionType 4.
        if (nativeAd.getNativeAd() != null && nativeAd.getNativeAd().getInterActionType() == 8 && downloadButton.getReserveStatus() == 1) {
            appMarketButton.setText(R.string.ad_bottom_button_has_reserved);
        }
    }

    /**
     * Fills nativeAd from adInfo first, because setupPreProcess and bindDownloadButton bind the
     * view and button to that object.
     */
    public void bindAdInfo(Context context, AdInfo adInfo, AdInfo.MaterialMeta material, HwButton appMarketButton, ImNativeView imNativeView, ImNativeAdButtonV2 downloadButton, int interactionType, String slotId) {
        fillNativeAd(adInfo);
        setupPreProcess(context, imNativeView);

        bindDownloadButton(context, downloadButton, appMarketButton, imNativeView, slotId);
        // 马上在这设置一次
        if (ActivityLauncher.isAppInstalled(context, slotId)) {
            appMarketButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            appMarketButton.setText(R.string.ad_bottom_button_open);
        }
        // A reserve status of 1 on a type 4 ad replaces the text with the reserved label.
        if (interactionType == 4 && downloadButton.getReserveStatus() == 1) {
            appMarketButton.setText(R.string.ad_bottom_button_has_reserved);
        }
    }

    /**
     * 设置显示广告点击、跳转逻辑
     *
     * @param appName        按钮
     * @param downloadButton 下载按钮
     * @param context        上下文
     */
    public void bindClickListeners(Context context, HwButton appName, int interactionType, String slotId, View moreButton
            , ImNativeAdButtonV2 downloadButton, ImNativeView imNativeView) {
        // Both listeners are wrapped in ClickThrottler to limit repeated clicks.
        appName.setOnClickListener(new ClickThrottler(v -> onCardClicked(context, appName, interactionType, slotId, downloadButton, v)));
        moreButton.setOnClickListener(new ClickThrottler(v -> onMoreClicked(imNativeView, moreButton, context, v)));
    }

    /**
     * Records a user click ("0"), waits for a delayed unlock of 500, reports its outcome and only
     * reserves or starts the download when the unlock succeeded.
     */
    private void onCardClicked(Context context, HwButton appName, int interactionType, String slotId, ImNativeAdButtonV2 downloadButton, View v) {
        Logger.i(TAG, "click ad card");
        clickSource = "0";
        UnlockAction.requestUnLockDelay(context, 500).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> unLockTask) {
                reportClick(unLockTask.isSuccessful() ? "1" : "2", clickSource);
                if (unLockTask.isSuccessful()) {
                    reserveAd(context, appName, interactionType, slotId, downloadButton);
                }
            }
        });
    }

    /**
     * Without an ad or a view it only logs. PPS ads get the SDK's feedback UI, whose dislike hides
     * the card data and whose failure falls back to the popup menu; other ads get the popup menu
     * directly.
     */
    private void onMoreClicked(ImNativeView imNativeView, View moreButton, Context context, View view) {
        if (nativeAd == null) {
            Logger.w(TAG, "click more list native ad is null");
            return;
        }
        if (imNativeView == null) {
            Logger.w(TAG, "click more list native view is null");
            return;
        }
        if (nativeAd.getDspType() == PPS_TYPE) {
            imNativeView.showPPSFeedBack(moreButton, new ImAdFeedbackListener() {
                @Override
                public void onAdDisliked() {
                    if (cardData == null) {
                        Logger.w(TAG, "onAdDisliked ad card data is null");
                        return;
                    }
                    cardData.setVisible(false);
                }

                @Override
                public void onAdFeedbackShowFailed() {
                    showPopupMenu(context, moreButton);
                }

                @Override
                public void onAdLiked() {
                }
            });
        } else {
            showPopupMenu(context, moreButton);
        }

        // Reported on every click that got past the null checks, with an empty type when
        // compliance is enabled and "0" otherwise, and source "2".
        reportClick(AdUtils.isComplianceEnabled() ? "" : "0", "2");
    }

    /**
     * packageName here is the slotId from bindClickListeners, used as the installed-check name.
     * The native service is initialised first, and nothing happens when that fails.
     */
    private void reserveAd(Context context, HwButton appName, int interactionType, String packageName, ImNativeAdButtonV2 downloadButton) {
        NativeAdService service = ServiceManager.getInstance().lookup("CommerceNative")
            .getService(NativeAdService.class);

        service.init(context, true).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Only a non-PPS ad of type 4 whose package is not installed is reserved;
                    // every other case simulates a click on the download button on the UI thread.
                    if (!ActivityLauncher.isAppInstalled(context, packageName)
                        && interactionType == 4
                        && dspType != PPS_TYPE) {
                        ReserveRequest request = new ReserveRequest(RESERVE_TYPE);
                        service.reserve(nativeAd, request, new AppReserveBridge.ReserveResultCallback() {
                            @Override
                            public void onResult(@Nullable String content, int code) {
                                // On success the button shows the reserved text and is disabled so
                                // it cannot be reserved again; other codes show the failure toast.
                                if (code == RESERVE_SUCCESS_CODE) {
                                    appName.setText(R.string.ad_bottom_button_has_reserved);
                                    appName.setEnabled(false);
                                } else {
                                    ActivityUtils.showToastAtBottom(context, Toast.makeText(context, R.string.ad_card_reserve_failed, Toast.LENGTH_SHORT));
                                }
                            }
                        });
                    } else {
                        if (activityRef.get() != null) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadButton.performClick();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the open-app tip with the ad's app name, or an empty name when the ad or its app info
     * is missing.
     */
    private void openThirdTip(Context context) {
        String appName = "";
        if (nativeAd != null) {
            ImAppInfo appInfo = nativeAd.getAppInfo();
            ActivityUtils.showOpenAppTips(context, appInfo != null ? appInfo.getAppName() : appName);
        } else {
            AppLog.logger.d(TAG, "openThirdTip nativeAd=null");
            ActivityUtils.showOpenAppTips(context, "");
        }
    }

    /**
     * Expanded fold devices and tablets use six-column width; phones use screen width minus 32 dp
     * on each side. For a 1080 px screen at density 3 that is 1080 - 192 = 888 px wide and 888 /
     * (16/9) = 499 px high.
     */
    private void setImageSize(Activity activity, ImageView cardImage, float imageRatio) {
        int imageWidth = 0;
        int imageHeight = 0;
        if ((DeviceUtils.isFoldDevice() && DeviceUtils.isFoldExpanded()) || DeviceUtils.isTablet()) {
            imageWidth = AdUtils.getColumnWidth(activity, COLUMN_COUNT);
        } else {
            imageWidth = activity.getResources().getDisplayMetrics().widthPixels - (AdUtils.dpToPx(activity, SIDE_MARGIN_DP) * 2);
        }
        imageHeight = (int) (imageWidth / imageRatio);
        ViewGroup.LayoutParams imageParam = cardImage.getLayoutParams();
        imageParam.width = imageWidth;
        imageParam.height = imageHeight;
        cardImage.setLayoutParams(imageParam);
    }

    /**
     * 广告大卡加载imageUrl
     */
    public void loadAdImage(Activity activity, String imageUrl, ImageView adCardImage, ImNativeView imNativeView, ImageView blurImage) {
        DefaultImageManager loader = new DefaultImageManager();
        ImageRequestOptions request = new ImageRequestOptions();
        request.setUrl(imageUrl);
        Task<Drawable> task = loader.load(activity, request);
        // Placeholders and a pre-sized view are set before the load completes, so the card keeps
        // its size while the image arrives.
        adCardImage.setImageResource(R.color.water_fall_background_color);
        blurImage.setImageResource(R.color.water_fall_background_color);
        adjustImageHeight(adCardImage, imNativeView, IMAGE_RATIO);
        task.addOnCompleteListener(completedTask -> applyLoadedImage(adCardImage, blurImage, activity, IMAGE_RATIO, imNativeView, completedTask));
    }

    /**
     * Uses the size getImageSize computes, which also sets imNativeView's width and centering
     * margins; a zero size, for example with no activity or view, leaves the image unchanged.
     */
    private void adjustImageHeight(ImageView adCardImage, ImNativeView imNativeView, float imageRatio) {
        Pair<Integer, Integer> imageSize = getImageSize(activityRef.get(), imNativeView);
        if (imageSize.first == 0 || imageSize.second == 0) {
            return;
        }
        ViewGroup.LayoutParams imageParam = adCardImage.getLayoutParams();
        int imageHeight = imageSize.second;
        if (imageSize.second > imageSize.first) {
            imageHeight = (int) (imageSize.first / imageRatio);
        }
        imageParam.width = imageSize.first;
        imageParam.height = imageHeight;
        adCardImage.setLayoutParams(imageParam);
    }

    /**
     * An unsuccessful task changes nothing; a null drawable or bitmap shows the placeholder color
     * in both views.
     */
    private void applyLoadedImage(ImageView adCardImage, ImageView blurImage, Activity activity, float imageRatio, ImNativeView imNativeView, Task<Drawable> task) {
        if (task.isSuccessful()) {
            Drawable drawable = task.getResult();
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd == null) {
                adCardImage.setImageResource(R.color.water_fall_background_color);
                blurImage.setImageResource(R.color.water_fall_background_color);
                return;
            }

            Bitmap bitmap = bd.getBitmap();
            if (bitmap == null) {
                adCardImage.setImageResource(R.color.water_fall_background_color);
                blurImage.setImageResource(R.color.water_fall_background_color);
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // limitHeight is width × 0.5625. A 1600 × 900 bitmap gives 900, so a landscape
                // image between 16:9 and square is fitted directly and no blurred background is
                // made.
                int limitHeight = (int) (width * 0.5625f);
                if (height <= width && height >= limitHeight) {
                    fitImageToView(activity, adCardImage, imNativeView, bitmap, width, height);
                    return;
                }
                AppLog.logger.d(TAG, "Glide image load succeed");
                setImageSize(activity, blurImage, imageRatio);
                // Other shapes get a blurred background from a top-left crop. For 1600 × 600,
                // limitHeight is 900, so the crop is min(1600, 900) = 900 wide and min(600, 506) =
                // 506 high.
                int cropWidth = Math.min(width, limitHeight);
                int cropHeight = Math.min(height, (int) (0.5625f * limitHeight));
                final Bitmap blurSource = Bitmap.createBitmap(bitmap, 0, 0, cropWidth, cropHeight);
                // The blur is posted through AppContextHolder's handler, and the image fit below
                // runs without waiting for it.
                AppContextHolder.getHandler().post(() -> {
                    postBlurredBitmap(activity, blurSource, blurImage);
                });
                fitImageToView(activity, adCardImage, imNativeView, bitmap, width, height);
            }
        }
    }

    /**
     * Blurs with BlurHelper.blurCard and posts the result to the main handler after 100 ms; a null
     * blur result shows the placeholder color.
     */
    private static void postBlurredBitmap(Activity activity, Bitmap blurSource, ImageView blurImage) {
        final Bitmap blurredBitmap = BlurHelper.blurCard(activity, blurSource);
        AppContextHolder.getMainHandler().postDelayed(() -> {
            setBitmapOrPlaceholder(blurredBitmap, blurImage);
        }, 100);
    }

    /**
     * Same as postBlurredBitmap but blurs with BlurHelper.blurCover.
     */
    private static void postBlurredCover(Activity activity, Bitmap blurSource, ImageView blurImage) {
        final Bitmap blurredBitmap = BlurHelper.blurCover(activity, blurSource);
        AppContextHolder.getMainHandler().postDelayed(() -> {
            setBitmapOrPlaceholder(blurredBitmap, blurImage);
        }, 100);
    }

    private static void setBitmapOrPlaceholder(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            imageView.setImageResource(R.color.water_fall_background_color);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns when getImageSize gives a zero size, leaving the view as it was.
     */
    private void fitImageToView(Activity activity, ImageView adCardImage, ImNativeView imNativeView, Bitmap bitmap, int width, int height) {
        Pair<Integer, Integer> imageSize = getImageSize(activity, imNativeView);
        if (imageSize.first == 0 || imageSize.second == 0) {
            return;
        }

        setImageLayout(adCardImage, imageSize, bitmap, width, height);
    }

    /**
     * Landscape or square bitmaps keep the full width and AdUtils scales the height; portrait
     * bitmaps keep the full height and scale the width. The layout params object is edited in
     * place and the bitmap is set afterwards.
     */
    private void setImageLayout(ImageView adCardImage, Pair<Integer, Integer> imageSize, Bitmap bitmap, int width, int height) {
        int maxWidth = imageSize.first;
        int maxHeight = imageSize.second;
        int drawableWidth = maxWidth;
        int drawableHeight = maxHeight;
        if (width >= height) {
            drawableHeight = AdUtils.getScaledHeight(bitmap, drawableWidth);
        } else {
            drawableWidth = AdUtils.getScaledWidth(bitmap, drawableHeight);
        }
        adCardImage.setMaxWidth(maxWidth);
        adCardImage.setMaxHeight(maxHeight);
        ViewGroup.LayoutParams imageParam = adCardImage.getLayoutParams();
        imageParam.width = drawableWidth;
        imageParam.height = drawableHeight;
        adCardImage.setImageBitmap(bitmap);
    }

    /**
     *
     * 用于初始化视频播放器
     */
    public void initVideoView(Activity activity, ImNativeVideoViewV2 videoView, ImNativeView imNativeView) {
        // The player gets nativeAd, a new cache manager and the native view before init, then its
        // download button is wired by bindVideoDownload.
        VideoCacheManager manager = new VideoCacheManager(2);   // 创建缓存管理器

        videoView.activity(activity)
                .imNativeView(imNativeView)
                .imNativeAd(nativeAd)
                .videoCache(manager)
                .init();
        videoView.setVisibility(View.VISIBLE);

        // 为视频播放器的下载按钮设置参数、设置事件监听
        bindVideoDownload(videoView);

        // Size comes from getImageSize, which also resets imNativeView's width and margins; a
        // height above the width would be reduced to width / (16/9).
        Pair<Integer, Integer> imageSize = getImageSize(activity, imNativeView);
        ViewGroup.LayoutParams videoParam = videoView.getLayoutParams();
        int videoWidth = imageSize.first;
        int videoHeight = (int) (imageSize.second);
        if (imageSize.second > imageSize.first) {
            videoHeight = (int) (videoWidth / IMAGE_RATIO);
        }

        videoParam.width = videoWidth;
        videoParam.height = videoHeight;
        videoView.setLayoutParams(videoParam);
    }

    /**
     * Shows the video player when isVideoReady holds and the image view otherwise, then loads the
     * cover through Glide. An empty creative type stops after the placeholders are set; a missing
     * image URL in image mode stops before loading.
     */
    public void loadVideoCover(Activity activity, ImNativeVideoViewV2 imNativeVideoViewV2, ImNativeView imNativeView, ImageView blurImageView, ImageView ivCardImage, NativeAdImpl nativeAdData) {
        if (activity == null) {
            AppLog.logger.e(TAG, "activity==null");
            return;
        }
        blurImageView.setImageResource(R.color.water_fall_background_color);
        ivCardImage.setImageResource(R.color.water_fall_background_color);
        VideoInfo videoInfo = nativeAdData.getVideoInfo();
        String creativeType = nativeAdData.getCreativeType();
        String imgUrl;
        String coverUrl;
        if (TextUtils.isEmpty(creativeType)) {
            AppLog.logger.e(TAG, "creativeType is empty");
            return;
        }
        if (isVideoReady(creativeType, videoInfo)) {
            // In video mode the tag URL is the video download URL, while the cover URL is what
            // Glide loads.
            imgUrl = videoInfo.getVideoDownloadUrl();
            ivCardImage.setVisibility(View.GONE);
            imNativeVideoViewV2.setVisibility(View.VISIBLE);
            coverUrl = videoInfo.getVideoCoverUrl();
            Logger.i(TAG, "init VideoView imNativeVideoViewV2");
            VideoCacheManager manager = new VideoCacheManager(2);
            imNativeVideoViewV2.activity(activity)
                    .imNativeView(imNativeView)
                    .imNativeAd(nativeAd)
                    .videoCache(manager)
                    .init();
            bindVideoDownload(imNativeVideoViewV2);
        } else {
            imgUrl = getFirstImageUrl(nativeAd);
            coverUrl = imgUrl;
            imNativeVideoViewV2.setVisibility(View.GONE);
            ivCardImage.setVisibility(View.VISIBLE);
            if (imgUrl == null) {
                AppLog.logger.e(TAG, "imgUrl == null");
                return;
            }
        }

        // The URL is stored as the view's tag so a late Glide result can be matched against the ad
        // the view currently shows.
        if (isVideoReady(creativeType, videoInfo)) {
            imNativeVideoViewV2.setTag(imgUrl);
        } else {
            ivCardImage.setTag(imgUrl);
        }
        // 检查activity状态，避免在finish后加载图片
        if (activity.isFinishing()) {
            AppLog.logger.d(TAG, "activity is finish not load network pic");
            return;
        }

        // With no cover URL the video view is sized from its ratio and a video background color
        // replaces the blur.
        if (StringHelper.isBlank(coverUrl)) {
            // 视频、封面为空的回退逻辑
            adjustVideoSize(activity, videoInfo, imNativeVideoViewV2);
            ivCardImage.setVisibility(View.GONE);
            blurImageView.setImageResource(R.color.water_fall_video_background_color);
            return;
        }

        String finalUrl = imgUrl;
        // Glide is asked for a 400 × 500 resource; the callback below only acts on BitmapDrawable
        // results.
        Glide.with(activity)
                .load(coverUrl)
                .override(400, 500)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable GlideTransition<? super Drawable> transition) {
                        // 检查资源类型并调整图片大小
                        if (!(resource instanceof BitmapDrawable)) {
                            AppLog.logger.d(TAG, "ivCardImage drawable is not BitmapDrawable");
                            return;
                        }

                        if (isVideoReady(creativeType, videoInfo)) {
                            // A recycled view now bound to another ad has a different tag, so this
                            // late result is dropped.
                            if (!finalUrl.equals(imNativeVideoViewV2.getTag())) {
                                AppLog.logger.d(TAG, "imNativeVideoViewV2 is not suitable");
                                return;
                            }
                        } else if (!finalUrl.equals(ivCardImage.getTag())) {
                            AppLog.logger.d(TAG, "imageTag is not suitable");
                            return;
                        }

                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap == null) {
                            return;
                        }

                        AppLog.logger.d(TAG, "Glide image load succeed");
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float bitmapHeight = height;
                        // The blur source is a centered 9:16 crop. For 400 × 500, portraitHeight
                        // is 711.1, so the crop is (int)(500 × 0.5625) = 281 wide, 500 high,
                        // starting at x = 59; for 400 × 800 it is 400 × 711 from x = 0.
                        float portraitHeight = width / 0.5625f;
                        int cropWidth;
                        if (bitmapHeight >= portraitHeight) {
                            cropWidth = width;
                        } else {
                            cropWidth = (int) (bitmapHeight * 0.5625f);
                        }
                        int cropHeight = bitmapHeight >= portraitHeight ? (int) (cropWidth / 0.5625f) : height;

                        // 计算裁剪的起始点，确保图片水平居中
                        int x = (int) ((width - cropWidth) / 2.0f);

                        // The min() calls keep the crop inside the bitmap for both branches.
                        final Bitmap blurSource = Bitmap.createBitmap(bitmap, x, 0, Math.min(width, cropWidth), Math.min(height, cropHeight));
                        AppContextHolder.getHandler().post(() -> {
                            postBlurredCover(activity, blurSource, blurImageView);
                        });
                        // Video mode sizes the player from the video ratio; image mode fits the
                        // bitmap into the column size from getVideoSize.
                        if (isVideoReady(creativeType, videoInfo)) {
                            adjustVideoSize(activity, videoInfo, imNativeVideoViewV2);
                            ivCardImage.setVisibility(View.GONE);
                        } else {
                            adjustImageSize(activity, bitmap, width, height, ivCardImage);
                        }
                    }
                });
    }

    /**
     * Outside DetailPageActivity returns null, and callers then skip resizing. For example, a 1080
     * px recycler view, 24 px edges, a 12 px gap and 2 columns give (1080 - 48 - 12) / 2 = 510
     * wide and (int)(510 / 0.5625) = 906 high.
     */
    private Pair<Integer, Integer> getVideoSize(Activity activity) {
        // 获取视频图片大卡的宽高
        int startPadding = activity.getResources().getDimensionPixelOffset(com.huawei.magazine.R.dimen.water_fall_side_edge);
        int endPadding = activity.getResources().getDimensionPixelOffset(com.huawei.magazine.R.dimen.water_fall_side_edge);
        int gap = activity.getResources().getDimensionPixelOffset(com.huawei.magazine.R.dimen.water_fall_middle_edge);
        if (activity instanceof DetailPageActivity) {
            View view = ((DetailPageActivity) activity).getRecyclerView();

            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // Falls back to the screen width when the activity has no recycler view.
            int recyclerViewWidth = view == null ? screenWidth : view.getWidth();
            int availableWidth = recyclerViewWidth - startPadding - endPadding - (gap * (AdUtils.getColumnCount(activity) - 1));
            int width = availableWidth / AdUtils.getColumnCount(activity);
            int height = (int) (width / 0.5625f);

            return new Pair<>(width, height);
        }
        return null;
    }

    /**
     * Reads nativeAd's creative type, so nativeAd must be set. Phones get the screen width minus
     * two 32 dp margins, PPS_99 creatives get the full screen width, and tablets or expanded folds
     * get six-column width; height is width / (16/9). A 1080 px PPS_99 card gives 1080 × 607.
     */
    private Pair<Integer, Integer> getImageSize(Activity activity, ImNativeView imNativeView) {
        if (activity != null && imNativeView != null) {
            int imageWidth = 0;
            int imageHeight = 0;
            String creativeType = nativeAd.getCreativeType();
            if ((DeviceUtils.isFoldDevice() && DeviceUtils.isFoldExpanded()) || DeviceUtils.isTablet()) {
                // 折叠屏展开或平板时按栏宽计算
                imageWidth = AdUtils.getColumnWidth(activity, COLUMN_COUNT);
            } else if (PPS_CREATIVE_TYPE.equals(creativeType)) {
                // 物料广告小大卡图满屏展示
                imageWidth = activity.getResources().getDisplayMetrics().widthPixels;
            } else {
                imageWidth = activity.getResources().getDisplayMetrics().widthPixels - (AdUtils.dpToPx(activity, SIDE_MARGIN_DP) * 2);
            }
            imageHeight = (int) (imageWidth / IMAGE_RATIO);

            // As a side effect the native view gets the same width and equal start and end
            // margins, centering it: 888 px on a 1080 px screen gives 96 px each side.
            ViewGroup.MarginLayoutParams imageParam = (ViewGroup.MarginLayoutParams) imNativeView.getLayoutParams();
            imageParam.width = imageWidth;
            imageParam.setMarginStart((activity.getResources().getDisplayMetrics().widthPixels - imageWidth) / 2);
            imageParam.setMarginEnd((activity.getResources().getDisplayMetrics().widthPixels - imageWidth) / 2);
            imNativeView.setLayoutParams(imageParam);
            return new Pair<>(imageWidth, imageHeight);
        } else {
            return new Pair<>(0, 0);
        }
    }

    public void adjustTextSizes(SixElementsTextView adLabel, SixElementsTextView companyName, SixElementsTextView permissionName,
                                SixElementsTextView privacyName, TextView cardTitle, TextView downloadButtonText, TextView installingButtonText) {
        // A reused card starts each bind from the original sizes, not from an earlier shrink.
        TextView[] textViews = {adLabel, companyName, permissionName, privacyName, cardTitle, downloadButtonText,
            installingButtonText};
        // The first call records sizes in pixels, and later calls restore them in pixels, before
        // the posted check runs.
        if (defaultTextSizes == null) {
            defaultTextSizes = new float[textViews.length];
            for (int i = 0; i < textViews.length; i++) {
                defaultTextSizes[i] = textViews[i].getTextSize();
            }
        } else {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizes[i]);
            }
        }
        adLabel.post(new Runnable() {
            @Override
            public void run() {
                // 微调字体大小
                Layout layout = adLabel.getLayout();
                if (layout != null) {
                    // Posted so the TextView has a Layout, and only the last line's ellipsis count
                    // is checked. The next call puts the original sizes back before checking again.
                    int ellipsisCount = layout.getEllipsisCount(adLabel.getLineCount() - 1);
                    if (ellipsisCount > 0) {
                        // When the ad label ends in an ellipsis, all seven views shrink to 9 sp
                        // together, not only the label.
                        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        permissionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        privacyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        downloadButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        installingButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    }
                }
            }
        });
    }

    /**
     * After layout, an ellipsized last line of the title removes the app name row's end margin;
     * otherwise the margin is TEXT_END_MARGIN_DP (22 dp). Nothing changes while the title has no
     * layout.
     */
    public void adjustMarginByEllipsis(Context context, SixElementsTextView cardTitle, LinearLayout llAppName) {
        ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) llAppName.getLayoutParams();
        cardTitle.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = cardTitle.getLayout();
                if (layout != null) {
                    int ellipsisCount = layout.getEllipsisCount(cardTitle.getLineCount() - 1);
                    if (ellipsisCount > 0) {
                        marginParam.setMarginEnd(AdUtils.dpToPx(context, 0));
                    } else {
                        marginParam.setMarginEnd(AdUtils.dpToPx(context, TEXT_END_MARGIN_DP));
                    }
                    llAppName.setLayoutParams(marginParam);
                }
            }
        });
    }

    /**
     * Runs the layout change on the UI thread through AppContextHolder, so it may be called from
     * any thread.
     */
    public void postLayoutAdapt(Context context, LinearLayout llAppName, LinearLayout downloadLayout, LinearLayout menuLayout) {
        AppContextHolder.runOnUiThread(() -> applyAdLayout(context, llAppName, downloadLayout, menuLayout));
    }

    private void applyAdLayout(Context context, LinearLayout llAppName, LinearLayout downloadLayout, LinearLayout menuLayout) {
        applyLayoutMargins(context, llAppName, downloadLayout, menuLayout);
    }

    private void applyLayoutMargins(Context context, LinearLayout llAppName, LinearLayout downloadLayout, LinearLayout menuLayout) {
        // Waterfall cards only switch between the download and menu layouts. Phone ad cards also
        // set the app name row's end margin: 84 dp when the ad counts as a fast game, 40 dp
        // otherwise.
        if ("WaterfallFlowAdCard".equals(cardType) || "WaterfallFlowAdExCard".equals(cardType)) {
            if (isAdFastGame(context)) {
                AppLog.logger.d(TAG, "is ad fastGame show ad or not app info game");
                setViewVisibility(downloadLayout, menuLayout, false);
            } else {
                setViewVisibility(downloadLayout, menuLayout, true);
            }
        } else if ("com.huawei.magazine.phone.adcard".equals(cardType) || "com.huawei.magazine.phone.adcard.error".equals(cardType)) {
            if (llAppName == null) {
                AppLog.logger.d(TAG, "llAppName is null");
                return;
            }
            ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) llAppName.getLayoutParams();
            if (isAdFastGame(context)) {
                AppLog.logger.d(TAG, "is ad fastGame show ad or not app info game");

                setViewVisibility(downloadLayout, menuLayout, false);
                marginParam.setMarginEnd(AdUtils.dpToPx(context, AD_MARGIN_DP));
            } else {
                setViewVisibility(downloadLayout, menuLayout, true);
                marginParam.setMarginEnd(AdUtils.dpToPx(context, SHORT_MARGIN_DP));
            }
            llAppName.setLayoutParams(marginParam);
        }
    }

    /**
     * True when a bind path marked the ad as fast-game-like, or when the package from
     * setPackageName is installed.
     */
    private boolean isAdFastGame(Context context) {
        return fastGameShowAd || ActivityLauncher.isAppInstalled(context, packageName);
    }

    /**
     * Shows exactly one of the two layouts; does nothing when either is null.
     */
    private void setViewVisibility(LinearLayout downloadLayout, LinearLayout menuLayout, boolean show) {
        if (downloadLayout != null && menuLayout != null) {
            downloadLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            menuLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The video button's pre-process runs the shared app check for the ad's package, and
     * needDownload is refreshed from it, keeping the old value when the read fails.
     */
    private void bindVideoDownload(ImNativeVideoViewV2 videoView) {
        ImNativeAdButtonV2 videoAdButton = videoView.getDownloadBtn();
        videoAdButton.setPreProcessCallback(() -> requestVideoAppCheck(videoView));
        try {
            needDownload = videoAdButton.isNeedDownload();
        } catch (Exception e) {
            AppLog.logger.e(TAG, "get isNeedDownload fail");
        }
    }

    /**
     * 弹出菜单
     *
     * @param context mContext
     * @param view 展示的位置
     */
    private void showPopupMenu(Context context, View view) {
        // Only the no-interest item hides the card, through cardData only; every item click is
        // reported as handled.
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.popup_menu_view);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.pop_menu_no_interest) {
                    cardData.setVisible(false);
                    popupMenu.dismiss();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Returns false without touching visibility when the root view is null. Otherwise a card
     * missing required app details is hidden in both the view and cardData, and a complete one is
     * shown.
     */
    public boolean showAdIfValid(NativeAdImpl nativeAd) {
        if (getRootView() != null) {
            if (isAdInfoIncomplete(nativeAd)) {
                Logger.i(getLogTag(), "isShowAd isMissSixElementsInfo: true");
                getRootView().setVisibility(View.GONE);
                cardData.setVisible(false);
                return false;
            } else {
                Logger.i(getLogTag(), "isShowAd isMissSixElementsInfo: false");
                getRootView().setVisibility(View.VISIBLE);
                cardData.setVisible(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Skips resizing when getVideoSize returns null outside DetailPageActivity.
     */
    private void adjustImageSize(Activity activity, Bitmap bitmap, int width, int height, ImageView ivCardImage) {
        Pair<Integer, Integer> sizeOfImage = getVideoSize(activity);
        if (sizeOfImage == null) {
            return;
        }

        setImageLayout(ivCardImage, sizeOfImage, bitmap, width, height);
    }

    /**
     * Wide videos keep the column width and reduce height; others keep the column height and
     * reduce width. With a 510 × 906 column, ratio 16/9 gives height 286, and ratio 0.5625 gives
     * width 509.
     */
    private void adjustVideoSize(Activity activity, VideoInfo videoInfo, ImNativeVideoViewV2 imNativeVideoViewV2) {
        if (videoInfo == null) {
            return;
        }
        float videoRatio = videoInfo.getVideoRatio();
        Pair<Integer, Integer> sizeOfVideo = getVideoSize(activity);
        if (sizeOfVideo == null) {
            return;
        }

        int videoViewWidth = sizeOfVideo.first;
        int videoViewHeight = sizeOfVideo.second;
        if (videoRatio > 1) {
            videoViewHeight = (int) (videoViewWidth / videoRatio);
            Logger.i(TAG, "videoViewHeight " + videoViewHeight + " " + imNativeVideoViewV2.hashCode());
        } else {
            videoViewWidth = (int) (videoViewHeight * videoRatio);
            Logger.i(TAG, "videoViewWidth " + videoViewWidth + " videoViewHeight " + videoViewHeight + " " + imNativeVideoViewV2.hashCode());
        }
        ViewGroup.LayoutParams videoParam = imNativeVideoViewV2.getLayoutParams();
        videoParam.width = videoViewWidth;
        videoParam.height = videoViewHeight;
        imNativeVideoViewV2.setLayoutParams(videoParam);
    }

    /**
     * 是否六要素不全
     *
     * @param nativeAd 广告数据
     * @return 是否六要素不全
     */
    private boolean isAdInfoIncomplete(NativeAdImpl nativeAd) {
        // A missing ad counts as incomplete, while a fast game is always complete.
        if (nativeAd == null) {
            AppLog.logger.d(TAG, "nativeAd == null");
            return true;
        }
        if (AdUtils.isFastGame(nativeAd)) {
            AppLog.logger.d(TAG, "is fast game show ad");
            return false;
        }
        // For PPS ads the SDK ad must exist; missing app info or a PPS fast app counts as
        // complete. Otherwise developer name, privacy link, permission URL, version name and
        // detail URL must all be non-empty, and any empty one makes the ad incomplete.
        if (nativeAd.getDspType() == PPS_TYPE) {
            AppLog.logger.d(TAG, "is pps ad");
            if (nativeAd.getNativeAd() == null) {
                AppLog.logger.d(TAG, "nativeAd.getNativeAd() == null");
                return true;
            }

            if (nativeAd.getNativeAd().getAppInfo() == null) {
                AppLog.logger.d(TAG, "nativeAd.getNativeAd().getAppInfo() == null");
                return false;
            }
            if (AdUtils.isFastAppForPps(nativeAd)) {
                AppLog.logger.d(TAG, "pps is fast app");
                return false;
            }
            return !(!TextUtils.isEmpty(nativeAd.getNativeAd().getAppInfo().getDeveloperName())
                && !TextUtils.isEmpty(nativeAd.getNativeAd().getAppInfo().getPrivacyLink())
                && !TextUtils.isEmpty(nativeAd.getNativeAd().getAppInfo().getPermissionUrl())
                && !TextUtils.isEmpty(nativeAd.getNativeAd().getAppInfo().getVersionName())
                && !TextUtils.isEmpty(nativeAd.getNativeAd().getAppInfo().getAppDetailUrl()));
        } else {
            // Non-PPS ads without app info count as complete. Pre-order games need developer name,
            // privacy URL, permission URL and download parameters; other apps also need the
            // version name.
            if (nativeAd.getAppInfo() == null) {
                AppLog.logger.d(TAG, "is not pps ad nativeAd.getAppInfo() == null");
                return false;
            }
            AppLog.logger.d(TAG, "is not pps ad");
            if (AdUtils.isPreOrderGame(nativeAd)) {
                return !(!TextUtils.isEmpty(nativeAd.getAppInfo().getDeveloperName())
                    && !TextUtils.isEmpty(nativeAd.getAppInfo().getPrivacyInfoUrl())
                    && !TextUtils.isEmpty(nativeAd.getAppInfo().getPermissionUrl())
                    && nativeAd.getAppInfo().getDownloadParam() != null);
            }
            return !(!TextUtils.isEmpty(nativeAd.getAppInfo().getDeveloperName())
                && !TextUtils.isEmpty(nativeAd.getAppInfo().getPrivacyInfoUrl())
                && !TextUtils.isEmpty(nativeAd.getAppInfo().getPermissionUrl())
                && !TextUtils.isEmpty(nativeAd.getAppInfo().getVersionName())
                && nativeAd.getAppInfo().getDownloadParam() != null);
        }
    }

    /**
     * Type code passed to ReserveRequest in reserveAd.
     */
    private static final String RESERVE_TYPE = "0020";

    boolean preProcessPending = false;

    /**
     * Returns a task that stays open until UnlockAction finishes and onAdPrecheckComplete sets the
     * result.
     */
    private Task<PreProcessResult> requestAppCheckTask(Context context, String slotId, ImNativeAdButtonV2 downloadButton) {
        TaskSource<PreProcessResult> taskSource = new TaskSource<>();
        UnlockAction.requestUnLock(context).addOnCompleteListener(task -> onAdPrecheckComplete(context, slotId, taskSource, downloadButton, task));
        return taskSource.getTask();
    }

    private void onAdPrecheckComplete(Context context, String slotId, TaskSource<PreProcessResult> taskSource, ImNativeAdButtonV2 downloadButton, Task<Boolean> task) {
        // The click is reported only when the package is not installed; "1" for a successful
        // unlock, "2" otherwise.
        if (task.isComplete() && !ActivityLauncher.isAppInstalled(context, slotId)) {
            reportClick(task.isSuccessful() ? "1" : "2", clickSource);
        }
        PreProcessResult preProcessResult = new PreProcessResult();
        if (task.isSuccessful()) {
            // A failed unlock, or a non-PPS ad that is not installed while no network is
            // available, completes with false; the offline case also shows a toast.
            if(dspType != PPS_TYPE && !ActivityLauncher.isAppInstalled(context, slotId) && !ActiveNetworkUtils.INSTANCE.isNetworkAvailable(context)) {
                ActivityUtils.showToastAtBottom(context,(Toast.makeText(context, R.string.not_network,Toast.LENGTH_SHORT)));
                preProcessResult.setResult(false);
                taskSource.setResult(preProcessResult);
            } else if (isReserved(downloadButton)) {
                AppGalleryUtils.ensureAppInstalled(context, nativeAd, taskSource);
            } else {
                preProcessResult.setResult(true);
                taskSource.setResult(preProcessResult);
            }
        } else {
            preProcessResult.setResult(false);
            taskSource.setResult(preProcessResult);
        }
    }

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private void setBigPictureInfo(BigPictureInfo bigPictureInfo) {
        this.bigPictureInfo = bigPictureInfo;
    }

    /**
     * Reports a "0" click from source "0" first when a download is needed or the ad is a fast game
     * and compliance is off. Returns null when the ad has no app info, otherwise runs the shared
     * check using the app's package name.
     */
    private Task<PreProcessResult> requestVideoAppCheck(ImNativeVideoViewV2 videoView) {
        if ((needDownload || AdUtils.isFastGame(nativeAd)) && !AdUtils.isComplianceEnabled()) {
            reportClick("0", "0");
        }
        ImAppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return null;
        }
        String slotId = appInfo.getPackageName();
        return requestAppCheckTask(videoView.getContext(), slotId, null);
    }

    /**
     * Non-waterfall cards report through reportAdShow with the picture info and the ad's content
     * id. Waterfall cards report position relative to the first waterfall item: adapter position 7
     * with first waterfall position 3 reports 4.
     */
    public void reportClick(String type, String clickSource) {
        if (!"WaterfallFlowAdCard".equals(cardType) && !"WaterfallFlowAdExCard".equals(cardType)) {
            String contentId = nativeAd != null ? nativeAd.getContentId() : "";
            BigPictureReporter.reportAdShow(bigPictureInfo, dspType, contentId, "1", getReportSource(), type, clickSource, "", 0, CollapseDataManager.getCollapseRatio());
        } else {
            // The waterfall report needs a DetailPageActivity with a recycler view and card data;
            // otherwise nothing is reported.
            if (activityRef.get() instanceof DetailPageActivity) {
                DetailPageActivity detailPageActivity = (DetailPageActivity) activityRef.get();
                AdaptColumnRecyclerView recyclerView = detailPageActivity.getRecyclerView();
                if (recyclerView == null) {
                    return;
                }
                if (cardData == null) {
                    Logger.w(TAG, "clickCardReport ad card data is null!");
                    return;
                }
                String id = AdUtils.getAdId(cardData, cardData.index);
                // This local dspType comes from the card data at cardData.index and hides the
                // field for the report below.
                int dspType = AdUtils.getDspType(cardData, cardData.index);
                int position = recyclerView.getLayoutManager().getPosition(cardView);
                BigPictureReporter.reportWaterfallClick(detailPageActivity.getBigPictureInfo(), null, "2", id, position - recyclerView.getFirstWaterfallPosition(), dspType, cardData.slotId, clickSource);
            }
        }
    }

    /**
     * PPS ads never count as reserved; others need a button, interaction type 4 and reserve status
     * 1.
     */
    private boolean isReserved(ImNativeAdButtonV2 downloadButton) {
        if (dspType == PPS_TYPE) {
            return false;
        }
        return downloadButton != null && interactionType == 4
            && downloadButton.getReserveStatus() == 1;
    }

    /**
     * Uses the first non-null sort item, not the card's own, and sends nothing when there is no
     * picture info.
     */
    private void reportExpose() {
        MixedSortItem sortItem = findFirstSortItem(cardData);
        if (sortItem == null) {
            AppLog.logger.e(TAG, "doExpose failed, sortItem is null");
            return;
        }
        if (getBigPictureInfo() != null) {
            String contentId = nativeAd != null ? nativeAd.getContentId() : "";
            BigPictureReporter.reportAdClick(getBigPictureInfo(), sortItem.dspType, contentId, "1", "3", CollapseDataManager.getCollapseRatio());
        }
    }

    /**
     * Once exposed is set the check is skipped, so each card instance reports exposure at most
     * once.
     */
    @Override
    public void onScrollChanged() {
        if (exposed) {
            return;
        }
        Rect rect = new Rect();
        float exposureRatio = MagazineUtils2.getExposureRatio(rect, imNativeView); //获取广告绑定view的曝光
        // The ratio comes from MagazineUtils2.getExposureRatio for imNativeView; 0.5 or more means
        // at least half the ad is visible.
        if (exposureRatio >= EXPOSURE_RATIO) {
            reportExpose();
            exposed = true;
        }
    }

    /**
     * The callback is kept for subclasses; after logging its own success it applies the same PPS
     * filter as the download button before calling onDownloadSuccess.
     */
    private void setupDownloadCallback(Context context) {
        if (context == null) {
            Logger.w(getLogTag(), "error in setVideoAdDownloadCallback: context is null");
            return;
        }
        downloadCallback = new CommerceAdUtil.LogDownloadCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (dspType == PPS_TYPE && interactionType != 2) {
                    return;
                }
                onDownloadSuccess(context);
            }
        };
    }
}
