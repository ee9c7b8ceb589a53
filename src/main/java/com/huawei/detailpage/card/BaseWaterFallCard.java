/*
 * Binds one waterfall entry of WaterfallFlowCardData to an inflated card view, either straight
 * from the data or, for the "WaterfallMediaAdExCard" type, from a native ad fetched through
 * CommerceSdkManager and copied into the same data object. createView must run first because it
 * caches the child views that bindData, bindNativeAd, loadImage and onBindListeners write to.
 * Binding fills cardData, pictureInfo, videoUrl and videoKey. The click handler later reads them
 * to build the Intent for DetailPageActivity and the click reports. Video entries get a player
 * keyed by videoKey unless playback is disabled or limited, and each loaded bitmap is cropped to a
 * 9:16 frame.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdCreative;
import com.huawei.detailpage.data.EventTrack;
import com.huawei.detailpage.data.WaterfallFlowCardData;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.detailpage.view.support.WaterFallTextView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.blur.BlurCornerView;

import java.util.List;
import java.util.Map;

import unnamed.ClickThrottler;
import unnamed.CommerceSdkManager;
import unnamed.DeviceUtils;
import unnamed.ActivityIntents;
import unnamed.AdUtils;
import unnamed.FlexibleCard;
import unnamed.GlideTransition;
import unnamed.ImageData;
import unnamed.LayoutUtils;
import unnamed.LogHub;
import unnamed.BigPictureReporter;
import unnamed.MagazinePreferences;
import unnamed.NativeAd;
import unnamed.NativeAdImpl;
import unnamed.NetworkCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StringHelper;
import unnamed.Task;
import unnamed.TrackEventInfo;
import unnamed.VideoConfig;

public abstract class BaseWaterFallCard<T extends LayoutNode> extends FlexibleCard<WaterfallFlowCardData> {
    /**
     * Blur radius, height and spread passed to LayoutUtils.applyBlurStyle for the video backdrop,
     * in both the ad path and the plain video path.
     */
    public static final int blurRadius = 8;

    public static final int blurHeight = 109;

    public static final int blurSpread = 2;

    /**
     * Size handed to Glide's override before the bitmap is cropped; the crop code declares locals
     * with the same names that shadow these constants.
     */
    public static final int targetWidth = 400;

    public static final int targetHeight = 500;

    public static boolean sEnabled = false;

    /**
     * Prepended to the supplier name, so supplier "Foo" is shown as "©Foo".
     */
    private static final String supplierPrefix = "©";

    /**
     * Width over height of the 9:16 crop; dividing a width by it gives the matching height, e.g.
     * 900 / 0.5625 = 1600.
     */
    private static final float aspectRatio = 0.5625f;

    private WaterFallTextView contentView;

    private TextView titleView;

    private ImageView imageView;

    private RelativeLayout videoBackground;

    private BigPictureInfo pictureInfo;

    private TextView supplierView;

    private View cardView;

    /**
     * Data currently bound; bindNativeAd replaces it with the ad-filled object, and loadImage's
     * log line and the click handler read it.
     */
    private WaterfallFlowCardData cardData;

    /**
     * Host activity taken from the layout context in bindData; bindNativeAd uses it when ads
     * arrive later.
     */
    private Activity activity;

    private BlurCornerView blurView;

    /**
     * Key of the player created in playVideo, taken from the video object's hashCode; stays -1
     * until a video is played and is sent as keyIndexId on click.
     */
    private int videoKey = -1;

    /**
     * Url of the video last passed to playVideo; the player listener uses it with videoKey to stop
     * that player.
     */
    private String videoUrl;

    /**
     * Once a player is ready it is stopped through VideoConfig, unless the player is null or
     * StringHelper.isNullOrLiteralNull reports videoUrl.
     */
    private final NetworkCallback playerListener = new NetworkCallback() {
        @Override
        public void onPlayerReady(WisePlayer mediaPlayer) {
            if (mediaPlayer != null && !StringHelper.isNullOrLiteralNull(videoUrl)) {
                VideoConfig.getInstance().stopPlayer(videoUrl, videoKey);
            }
        }
    };

    /**
     * A video counts only when the video object exists and its url is non-empty; a video with an
     * empty url is handled as an image card.
     */
    private static boolean hasVideo(WaterfallFlowCardData cardData) {
        return cardData.video != null && !TextUtils.isEmpty(cardData.video.url);
    }

    /**
     * Each call wraps onCardClick in a new ClickThrottler bound to the given activity.
     */
    private synchronized ClickThrottler createClickListener(Activity activity) {
        return new ClickThrottler(view -> onCardClick(activity, view));
    }

    /**
     * Runs once an ad is chosen. It copies the ad into data through fillAdData and makes that the
     * bound cardData before loadImage reads it. It then shows the card and binds the same views as
     * the plain path in bindData. A null ad only logs and leaves visibility unchanged.
     */
    private void bindNativeAd(Context context, NativeAdImpl nativeAd, WaterfallFlowCardData data) {
        if (nativeAd == null) {
            LogHub.logger.d(getLogTag(), "nativeAd == null");
            return;
        }
        data = fillAdData(context, nativeAd, data);
        this.cardData = data;
        setCardVisible(true, this.cardData);
        loadImage(context, this.cardData.pictures);
        bindSupplier(this.cardData);
        titleView.setText(cardData.title);
        contentView.setText(cardData.description);
        pictureInfo = buildPictureInfo(cardData);
        bindActivityInfo(activity, pictureInfo);
    }

    /**
     * Keeps the view and the data's visible flag in step; either argument may be null and is then
     * skipped.
     */
    private void setCardVisible(boolean isVisible, WaterfallFlowCardData data) {
        if (cardView != null) {
            cardView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (data != null) {
            data.setVisible(isVisible);
        }
    }

    /**
     * Video is shown or played only when this is false, that is, when playback is neither disabled
     * nor limited.
     */
    private boolean isVideoBlocked() {
        return DeviceUtils.isVideoPlaybackDisabled() || DeviceUtils.isVideoPlaybackLimited();
    }

    /**
     * Does nothing while pictureInfo is null, which holds until a plain bind or an ad bind has
     * run. Otherwise it flags the magazine pager for refresh and starts DetailPageActivity with
     * the fields of pictureInfo and the video state. It then reports the click according to the
     * host activity type.
     */
    private void onCardClick(Activity activity, View view) {
        if (pictureInfo == null) {
            LogHub.logger.e(getLogTag(), "info == null");
            return;
        }
        MagazinePagerManager.getInstance().setPendingRefresh(true);
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra("recommendFlag", pictureInfo.getRecommendFlag());
        intent.putExtra("imageUrl", pictureInfo.getPictures());
        intent.putExtra("imageId", pictureInfo.getImageId());
        intent.putExtra("pageId", pictureInfo.getPageId());
        intent.putExtra("source", pictureInfo.getAlgRecId());
        intent.putExtra("supplier", pictureInfo.getSupplier());
        intent.putExtra("picName", pictureInfo.getPicName());
        intent.putExtra("channelId", pictureInfo.getChannelId());
        intent.putExtra("recalgid", pictureInfo.getAlgId());
        intent.putExtra("aiRecExpId", pictureInfo.getAiRecExpId());
        intent.putExtra("picTitle", pictureInfo.getTitle());
        intent.putExtra("mediaType", String.valueOf(pictureInfo.getMediaType()));
        // Elapsed realtime at the moment of the click, passed on as the detail page's start time.
        intent.putExtra("startTime", SystemClock.elapsedRealtime());
        intent.putExtra("creativeParam", pictureInfo.getCreativeParam());
        intent.putExtra("dspType", pictureInfo.getDspType());
        intent.putExtra("adId", pictureInfo.getAdId());
        // Empty when the card has no video with a non-empty url.
        intent.putExtra("videoUrl", hasVideo(cardData) ? cardData.video.url : "");
        if (cardData != null && hasVideo(cardData)) {

            // needPlayVideo is true only when auto play is allowed now (setting and network) and playback is
            // neither disabled nor limited.
            intent.putExtra("needPlayVideo",
                    MagazinePreferences.canAutoPlayNow(activity) && !isVideoBlocked());

            // Key of the last player this card created, or -1 if it never created one.
            intent.putExtra("keyIndexId", videoKey);
        }
        ActivityIntents.startActivity(activity, intent);
        if (activity instanceof DetailPageActivity) {
            DetailPageActivity detailActivity = (DetailPageActivity) activity;
            detailActivity.onClickWaterfall();

            AdaptColumnRecyclerView recyclerView = detailActivity.getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            // Adapter position of this card; subtracting the first waterfall position gives the
            // waterfall index, e.g. position 7 with the waterfall starting at 3 reports 4.
            int index = recyclerView.getLayoutManager().getPosition(cardView);

            // Plain waterfall items report with type "1" and no creative data. Every other type
            // reports "2" with its creative id, DSP type and slot id, plus the ad click-show
            // tracking from eventTrack.
            if ("com.huawei.magazine.detail.page.waterfallitem".equals(cardData.getType())) {
                BigPictureReporter.reportWaterfallClick(detailActivity.getBigPictureInfo(), pictureInfo,
                        "1", "", index - recyclerView.getFirstWaterfallPosition(), -1, "", "1");
            } else {
                String cardId = cardData == null ? "" : cardData.creativeId;
                int dspType = cardData == null ? -1 : cardData.dspType;
                String slotId = cardData == null ? "" : cardData.slotId;
                BigPictureReporter.reportWaterfallClick(detailActivity.getBigPictureInfo(), pictureInfo,
                        "2", cardId, index - recyclerView.getFirstWaterfallPosition(), dspType, slotId, "1");
                AdUtils.reportAdClickShow(activity, cardData.eventTrack);
            }
        } else if (activity instanceof ColumnPageActivity) {
            ColumnPageActivity columnActivity = (ColumnPageActivity) activity;
            AdaptColumnRecyclerView recyclerView = columnActivity.getRecyclerView();

            if (recyclerView == null) {
                return;
            }

            int index = recyclerView.getLayoutManager().getPosition(cardView);

            BigPictureReporter.reportWaterfallColumnClick(columnActivity.getPictureInfo(), pictureInfo,
                    "1", index - recyclerView.getFirstWaterfallPosition());
        }
    }

    /**
     * Completion handler for the ad request: a null or failed task hides the card and marks the
     * data invisible, and a successful one passes its result map to bindAdList.
     */
    private void onCommerceResult(Context context, final WaterfallFlowCardData data, Task<Map<String, List<NativeAd>>> task) {
        if (task == null || !task.isSuccessful()) {
            LogHub.logger.e(getLogTag(), "get nativeAd fail for CommerceSdk");
            setCardVisible(false, data);
            return;
        }
        Map<String, List<NativeAd>> nativeAdMap = task.getResult();
        bindAdList(context, data, nativeAdMap);
    }

    /**
     * Shows the placeholder colour at once and tags the view with url, so a late result for an
     * earlier url can be spotted after the view is rebound. Glide is asked for a 400 by 500 size,
     * and the result is cropped before display.
     */
    private void loadImage(Context context, final String url) {
        imageView.setImageResource(R.color.water_fall_background_color);
        imageView.setTag(url);
        LogHub.logger.i(getLogTag(), "Glide image load , name: " + cardData.title);
        RequestBuilder<Drawable> drawable = Glide.with(context).load(url)
                .override(targetWidth, targetHeight);
        drawable.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable GlideTransition<? super Drawable> transition) {
                if (!(resource instanceof BitmapDrawable)) {
                    LogHub.logger.i(getLogTag(), "ivCardImage drawable is not BitmapDrawable");
                    imageView.setImageResource(R.color.water_fall_background_color);
                    return;
                }
                // The view was rebound to another url while this load ran, and applying the result
                // would show the wrong picture.
                if (!url.equals(imageView.getTag())) {
                    LogHub.logger.i(getLogTag(), "imageTag is not suitable");
                    return;
                }
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                if (bitmap == null) {
                    LogHub.logger.i(getLogTag(), "ivCardImage bitmap is null");
                    imageView.setImageResource(R.color.water_fall_background_color);
                } else {
                    LogHub.logger.i(getLogTag(), "Glide image load succeed");
                    // crop the horizontal center of the bitmap to the 9:16 card ratio
                    int subWidth = bitmap.getWidth();
                    int subHeight = bitmap.getHeight();
                    int startX;
                    int startY = 0;
                    int targetHeight = subHeight;
                    int targetWidth;
                    // Image wider than 9:16: keep the full height and cut a centred strip, e.g.
                    // 1000x1000 gives width 562 starting at x 219.
                    if (subHeight < subWidth / aspectRatio) {
                        targetWidth = (int) (subHeight * aspectRatio);
                        startX = (int) ((subWidth - targetWidth) / 2f);
                    } else {
                        targetWidth = subWidth;
                        startX = 0;
                    }
                    // Image at or taller than 9:16: keep the full width and take the top rows,
                    // e.g. 900x2000 keeps 900x1600 from y 0.
                    if (subHeight >= subWidth / aspectRatio) {
                        targetHeight = (int) (targetWidth / aspectRatio);
                    }
                    // The clamps keep float rounding from pushing the region past the bitmap,
                    // which createBitmap would reject with an exception.
                    targetWidth = Math.min(subWidth, targetWidth);
                    targetHeight = Math.min(subHeight, targetHeight);
                    Bitmap bitmapFinal = Bitmap.createBitmap(bitmap, startX, startY, targetWidth, targetHeight);
                    imageView.setImageBitmap(bitmapFinal);
                }
            }
        });
    }

    /**
     * Copies the data into a new BigPictureInfo used for the click Intent and the reports; returns
     * null for null data.
     */
    public static BigPictureInfo buildPictureInfo(WaterfallFlowCardData data) {
        if(data == null){
            return null;
        }
        BigPictureInfo bigPictureInfo = new BigPictureInfo();
        bigPictureInfo.setPageId(data.pageId);
        bigPictureInfo.setDirectUrl(data.directUrl);
        bigPictureInfo.setTitle(data.title);
        bigPictureInfo.setDescriptionText(data.description);
        bigPictureInfo.setUnlockFlag(data.isUnlock);
        bigPictureInfo.setPicSize(data.picSize);
        bigPictureInfo.setIdentityHash(data.fileHashCode);
        bigPictureInfo.setPicName(data.fileHashCode);
        bigPictureInfo.setDescriptionPic(data.heifPic);
        bigPictureInfo.setChannelType(data.channelType);
        bigPictureInfo.setSupplier(data.supplier);
        bigPictureInfo.setRecommendFlag(data.recommendFlag);
        bigPictureInfo.setPictures(data.pictures);
        // Overrides the picName set from fileHashCode above, so picName ends up as the title.
        bigPictureInfo.setPicName(data.title);
        bigPictureInfo.setAlgId(data.algId);
        bigPictureInfo.setAiRecExpId(data.aiRecExpId);
        bigPictureInfo.setAlgRecId("5");
        bigPictureInfo.setCreativeParam(data.creativeParam);
        // Stored as text, e.g. a dspType of -1 becomes "-1".
        bigPictureInfo.setDspType(String.valueOf(data.dspType));
        bigPictureInfo.setAdId(data.adId);
        // Plain waterfall items are identified by imageId, every other type by creativeId.
        if ("com.huawei.magazine.detail.page.waterfallitem".equals(data.getType())) {
            bigPictureInfo.setImageId(data.imageId);
        } else {
            bigPictureInfo.setImageId(data.creativeId);
        }
        // Only the video url is carried over, and only when hasVideo holds.
        if (hasVideo(data)) {
            BigPictureInfo.VideoInfo video = new BigPictureInfo.VideoInfo();
            video.setUrl(data.video.url);
            bigPictureInfo.setVideoInfo(video);
        }
        return bigPictureInfo;
    }

    /**
     * Overwrites fields of data in place from the native ad and returns the same object. A video
     * ad with video info gets a playing video with its cover as the picture. When playback is
     * blocked it gets only the cover. Other ads use their first image url and keep the old picture
     * if they have none.
     */
    private WaterfallFlowCardData fillAdData(Context context, NativeAdImpl nativeAd, WaterfallFlowCardData data) {
        if (nativeAd.isVideoAd() && nativeAd.getVideoInfo() != null) {
            if (!isVideoBlocked()) {
                videoBackground.setVisibility(View.VISIBLE);
                if (blurView != null) {
                    LayoutUtils.applyBlurStyle(
                            context,
                            blurView,
                            blurRadius,
                            blurHeight,
                            blurSpread,
                            context.getColor(R.color.video_play_blur_bg));
                }
                AdCreative.Video video = new AdCreative.Video();
                video.coverUrl = nativeAd.getVideoInfo().getVideoCoverUrl();
                video.url = nativeAd.getVideoInfo().getVideoDownloadUrl();
                video.ration = nativeAd.getVideoInfo().getVideoRatio();
                video.size = nativeAd.getVideoInfo().getVideoFileSize();
                video.sha256 = nativeAd.getVideoInfo().getSha256();
                video.duration = nativeAd.getVideoInfo().getVideoDuration();
                data.video = video;
                data.pictures = nativeAd.getVideoInfo().getVideoCoverUrl();
                // Must follow the assignments above, since playVideo reads data.video and copies
                // data.pictures into its cover url.
                playVideo(context, data);
            } else {
                videoBackground.setVisibility(View.GONE);
                data.pictures = nativeAd.getVideoInfo().getVideoCoverUrl();
            }
        } else {
            videoBackground.setVisibility(View.GONE);
            List<ImageData> pictureList = nativeAd.getImageInfos();
            if (pictureList != null && pictureList.size() > 0) {
                data.pictures = pictureList.get(0).getUrl();
            }
        }
        data.description = nativeAd.getSlogan();
        data.title = nativeAd.getTitle();
        data.supplier = nativeAd.getSupplier();
        data.dspType = nativeAd.getDspType();
        data.adId = nativeAd.getUniqueId();
        data.creativeId = nativeAd.getContentId();
        // Ad page ids carry a prefix, e.g. content id "abc" gives "ad|abc".
        data.pageId = "ad|" + nativeAd.getContentId();
        data.isUnlock = "0";
        data.creativeParam = nativeAd.getCreativeParam();
        TrackEventInfo eventTrack = nativeAd.getImEventTrack();
        // Without a tracking event, the eventTrack already on data is kept.
        if(eventTrack != null){
            EventTrack target = new EventTrack();
            target.trackParam = eventTrack.getTrackParam();
            target.trackUrl = eventTrack.getTrackUrl();
            data.eventTrack = target;
        }
        return data;
    }

    /**
     * Acts only on the column page. It copies the page's image description and channel name into
     * info, then hands info to the recycler view as its current image. Other activities are left
     * untouched.
     */
    private void bindActivityInfo(Activity activity, BigPictureInfo info) {
        if (activity instanceof ColumnPageActivity) {
            ColumnPageActivity columnActivity = (ColumnPageActivity) activity;
            BigPictureInfo pictureInfo = columnActivity.getPictureInfo();
            if(pictureInfo != null){
                info.setImageDesc(pictureInfo.getImageDesc());
                info.setChannelName(pictureInfo.getChannelName());
            }
            AdaptColumnRecyclerView recyclerView = columnActivity.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.setCurrentImageInfo(info);
            }
        }
    }

    /**
     * Picks the ad at data.index from each non-empty list in the map. An index past the list end,
     * or an entry that is not a NativeAdImpl, hides the card, e.g. index 2 with a two-ad list
     * hides it since 2 > 1. Lists are handled in the map's iteration order, so when several are
     * non-empty the last one handled decides the card's final state.
     */
    private void bindAdList(Context context, final WaterfallFlowCardData data, Map<String, List<NativeAd>> nativeAdMap) {
        //获取所在是集合里的位置
        int index = data.index;
        for (String key : nativeAdMap.keySet()) {
            List<NativeAd> nativeAdList = nativeAdMap.get(key);
            if (nativeAdList == null || nativeAdList.isEmpty()) {
                continue;
            }
            LogHub.logger.i(getLogTag(), "ads count = " + nativeAdList.size() + " slotId: " + data.slotId + " index: " + index);
            if (index <= nativeAdList.size() - 1) {
                if (!(nativeAdList.get(index) instanceof NativeAdImpl)) {
                    LogHub.logger.d(getLogTag(), "index > nativeAdList.size() - 1");
                    setCardVisible(false, data);
                    continue;
                }
                NativeAdImpl nativeAd = (NativeAdImpl) nativeAdList.get(index);
                LogHub.logger.d(getLogTag(), "nativeAd.getUniqueId: " + nativeAd.getUniqueId());
                bindNativeAd(context, nativeAd, data);
            } else {
                setCardVisible(false, data);
            }
        }
    }

    /**
     * Hides the supplier line when the supplier is null or empty, and also when formatting throws.
     */
    private void bindSupplier(WaterfallFlowCardData data) {
        if (TextUtils.isEmpty(data.supplier)) {
            supplierView.setVisibility(View.GONE);
        } else {
            try {
                String supplier = String.format("%s%s", supplierPrefix, data.supplier);
                supplierView.setText(supplier);
                supplierView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogHub.logger.e(getLogTag(), "get supplier error");
                supplierView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the video cover to the current picture and records the url and a key from the video
     * object's hashCode. It then releases any player already registered under that key and creates
     * a new one with playerListener.
     */
    private void playVideo(Context context, WaterfallFlowCardData data) {
        AdCreative.Video video = data.video;
        video.coverUrl = data.pictures;
        videoUrl = video.url;

        videoKey = video.hashCode();
        LogHub.logger.d(getLogTag(), "videoKey:" + videoKey);
        if (VideoConfig.getInstance().hasPlayer(videoKey) || VideoConfig.getInstance().getPlayer(videoKey) != null) {
            VideoConfig.getInstance().releasePlayer(videoKey);
            LogHub.logger.trace(getLogTag(), "setVideo", "keyIndex:" + videoKey + " releasePlayer done");
        }
        VideoConfig.getInstance().createPlayer(context, videoKey, playerListener);
    }

    protected abstract String getLogTag();

    /**
     * Requests totalCount ads for the slot. A null task takes the failure path and an already
     * successful one is bound at once. Any other task goes to onCommerceResult when it completes,
     * so binding can happen after bindData returns.
     */
    public void loadAds(Context context, WaterfallFlowCardData data) {
        Task<Map<String, List<NativeAd>>> task =
                CommerceSdkManager.getInstance().requestAds(context, data.slotId, data.totalCount);
        if (task == null) {
            onCommerceResult(context, data, null);
        } else if (!task.isSuccessful()) {
            task.addOnCompleteListener(completedTask -> onCommerceResult(context,data , completedTask));
        } else {
            Map<String, List<NativeAd>> result = task.getResult();
            bindAdList(context, data, result);
        }
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup node, WaterfallFlowCardData waterfallFlowCardData) {
        if (flContext == null) {
            LogHub.logger.e(getLogTag(), "flContext == null");
            return;
        }
        // Set before the data check, so the ad path and the click handler have the host activity.
        activity = flContext.getActivity();
        if (waterfallFlowCardData == null) {
            LogHub.logger.e(getLogTag(), "waterfallFlowCardData == null");
            return;
        }
        this.cardData = waterfallFlowCardData;

        Context context = flContext.getContext();
        if (TextUtils.equals(waterfallFlowCardData.getType(), "WaterfallMediaAdExCard")) {
            loadAds(context, waterfallFlowCardData);
        } else {
            loadImage(context, waterfallFlowCardData.pictures);
            // A video is played only when it has a url and playback is not blocked; otherwise the
            // video backdrop is hidden and only the picture shows.
            if (hasVideo(waterfallFlowCardData) && !isVideoBlocked()) {
                videoBackground.setVisibility(View.VISIBLE);
                if (blurView != null) {
                    LayoutUtils.applyBlurStyle(
                            context,
                            blurView,
                            blurRadius,
                            blurHeight,
                            blurSpread,
                            flContext.getContext().getColor(R.color.video_play_blur_bg));
                }
                playVideo(flContext.getContext(), waterfallFlowCardData);
            } else {
                videoBackground.setVisibility(View.GONE);
            }
            bindSupplier(this.cardData);
            titleView.setText(cardData.title);
            contentView.setText(cardData.description);
            pictureInfo = buildPictureInfo(cardData);
            bindActivityInfo(flContext.getActivity(), pictureInfo);
        }
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup viewGroup) {
        // Inflated without attaching; the child views are cached in fields that every later bind
        // reuses.
        cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_waterfallflow_card , viewGroup, false);
        imageView = cardView.findViewById(R.id.iv_card_image);
        supplierView = cardView.findViewById(R.id.tv_supplier);
        titleView = cardView.findViewById(R.id.tv_title);
        contentView = cardView.findViewById(R.id.tv_content);
        videoBackground = cardView.findViewById(R.id.rl_video_bg);
        blurView = cardView.findViewById(R.id.blur_bg_view);
        return cardView;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flContext) {
        Activity detailPageActivity = flContext.getActivity();
        cardView.setOnClickListener(createClickListener(detailPageActivity));
    }
}
