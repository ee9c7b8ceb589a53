/*
 * Hosts an ad video in a frame with two stacked layers: a black video layer that holds a
 * NativeVideoHolder's player view, and a cover layer that shows at most one overlay (loading tip,
 * play icon, error tip, or a completion panel with replay and download buttons). Callers chain
 * setters and then call init(), which picks a holder by the ad's DSP type, preloads it, configures
 * the download button, and either auto plays or shows the play icon. The protected on* callbacks
 * swap the overlay, send play reports through MediaReporter and notify the optional
 * VideoEventListener. onActivityPause and onActivityResume pause and restart only a video that was
 * playing.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;
import com.huawei.interactivemedia.commerce.ads.nativead.R;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonTextStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonTextUtils;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.broadcast.downloadbutton.NativeAdButtonStatus;

import java.util.List;
import java.util.Locale;

import unnamed.DownloadCallback;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LogHolder;
import unnamed.NativeAd;
import unnamed.NativeVideoHolder;
import unnamed.MediaReporter;
import unnamed.CollectionUtils;
import unnamed.CommerceDeviceUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.VideoCache;
import unnamed.VideoEventListener;
import unnamed.VideoHolderFactory;

public class ImNativeVideoViewV2 extends FrameLayout {
    private static final String TAG = "ImNativeVideoView";

    /**
     * Side length in dp shared by the loading spinner and the play icon; it is converted with
     * dpToPx each time one of them is added.
     */
    private static final int LOADING_PROGRESS_WIDTH = 40;
    private Button btnRetry;
    private Button replayBtn;
    private NativeVideoHolder videoViewHolder;
    private ImNativeAdButtonV2 downloadBtn;
    private RelativeLayout videoLayer;
    private RelativeLayout coverLayer;
    private View loadingView;
    private View errorView;
    private View completionView;
    private View playIconView;

    private String errorTextFetchVideoFail;
    private String errorTextNetworkFault;
    private String errorTextUnsupportedFormat;
    private NativeAd imNativeAd;
    private ImNativeView imNativeView;
    private VideoCache videoCache;
    private VideoEventListener eventListener;
    private DownloadCallback downloadCallback;
    private ButtonStyle buttonStyle;
    /**
     * textSize is in sp, and buttonWidth and buttonMargin are in dp. The constructor computes
     * buttonStyle, the retry text size and the download button's end margin from these defaults,
     * so later calls to the setters do not rebuild those; only renderReplayBtn reads buttonMargin
     * again.
     */
    private int textSize = 12;
    private int buttonWidth = 68;
    private int buttonMargin = 16;
    private boolean autoPlay;
    private Activity activity;
    /**
     * Set only when onActivityPause paused a video that was playing, so onActivityResume restarts
     * playback only in that case.
     */
    private boolean needResume;
    /**
     * Field initializers run after the FrameLayout super constructor, so getContext() already
     * returns the host context here; this style carries the replay label and size for
     * getInterceptText.
     */
    private ButtonTextStyle replayBtnTextStyle = new ButtonTextStyle(getContext());

    public ImNativeVideoViewV2(@NonNull Context context) {
        this(context, null);
    }

    public ImNativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImNativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImNativeVideoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Clears every overlay: it removes all children, hides the layer and drops its click listener,
     * so the play icon's click handler never stays attached under an error or loading overlay.
     * Each show* method calls this first, which keeps at most one overlay child.
     */
    private void hideCoverLayer() {
        if (coverLayer == null) {
            return;
        }

        coverLayer.removeAllViews();
        coverLayer.setVisibility(View.GONE);
        coverLayer.setOnClickListener(null);
    }

    private void initReplayBtn() {
        replayBtn = completionView.findViewById(R.id.btn_replay);
        // Replay rewinds to position 0 before play(1), which also swaps the completion panel for
        // the loading tip.
        replayBtn.setOnClickListener(v -> {
            seekTo(0);
            play(1);
        });

        // The hosting Context must implement LifecycleOwner, or construction fails with a
        // ClassCastException.
        LifecycleOwner lifecycleHolder = (LifecycleOwner) getContext();
        // When the download button reports READY, the replay button is resized to match it. A
        // width of 0 means the button has not been laid out, so rendering is posted to the
        // button's message queue instead of reading zero sizes now.
        downloadBtn.getLiveData().observe(lifecycleHolder, status -> {
            if (status != NativeAdButtonStatus.READY) {
                return;
            }

            if (downloadBtn.getWidth() > 0) {
                renderReplayBtn();
            } else {
                downloadBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        renderReplayBtn();
                    }
                });
            }
        });
    }

    /**
     * Builds the whole view tree once per instance; every view the other methods touch is created
     * here, so replayBtnText and retryBtnText work even before init().
     */
    private void initView(Context context) {
        FrameLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;

        videoLayer = new RelativeLayout(context);
        videoLayer.setGravity(Gravity.CENTER);
        videoLayer.setBackgroundColor(Color.BLACK);
        // Clicks on the black area around the player are forwarded to the player view, so its
        // click handling covers the whole frame.
        videoLayer.setOnClickListener(v -> {
            if (videoViewHolder != null && videoViewHolder.getView() != null) {
                videoViewHolder.getView().performClick();
            }
        });
        // Index 0 for the video layer and 1 for the cover layer keeps overlays drawn above the
        // video.
        addView(videoLayer, 0, containerParams);

        coverLayer = new RelativeLayout(context);
        coverLayer.setGravity(Gravity.CENTER);
        coverLayer.setBackgroundColor(Color.parseColor("#62000000"));
        addView(coverLayer, 1, containerParams);

        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.im_layout_video_loading_progress, null);
        playIconView = LayoutInflater.from(getContext()).inflate(R.layout.im_layout_video_paly_icon, null);
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.im_layout_video_load_error_tip, null);
        btnRetry = errorView.findViewById(R.id.btn_retry_load);
        btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Retry reuses the existing holder rather than asking the factory again: reInit, re-attach
        // the cache for a BuildInVideoViewHolder, put its view back in the video layer and play
        // with trigger point 1. Nothing happens if init() never created a holder.
        btnRetry.setOnClickListener(v -> {
            LogHolder.LOG.i(TAG, "press retry button to reload");
            if (videoViewHolder != null) {
                videoViewHolder.reInit();

                if (videoCache != null) {
                    if (videoViewHolder instanceof BuildInVideoViewHolder) {
                        ((BuildInVideoViewHolder) videoViewHolder).setVideoCache(videoCache);
                    }
                }

                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                videoParams.gravity = Gravity.CENTER;

                videoLayer.removeAllViews();
                videoLayer.addView(videoViewHolder.getView(), videoParams);
                videoViewHolder.play(1);
            }
        });

        completionView = LayoutInflater.from(getContext()).inflate(R.layout.im_layout_video_play_completed, null);
        // Default style with a width fixed at buttonWidth dp (68 dp) through equal min and max,
        // and text at textSize sp (12 sp) converted to pixels. A style passed to buttonStyle()
        // replaces it only if set before init(), which reads the field.
        buttonStyle = ButtonStyle.builder(getContext())
            .installType("0110")
            .fixedWidth(false)
            .textSize(CommerceDeviceUtils.spToPx(getContext(), textSize))
            .minWidth(CommerceDeviceUtils.dpToPx(getContext(), buttonWidth))
            .maxWidth(CommerceDeviceUtils.dpToPx(getContext(), buttonWidth))
            .fontFamily("HwChinese-medium")
            .imDownloadButtonStyle(new CustomerDownloadButtonStyle(getContext()))
            .build();
        downloadBtn = completionView.findViewById(R.id.btn_download);
        LinearLayout.LayoutParams downloadLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // Half of buttonMargin goes after the download button and half before the replay button in
        // renderReplayBtn; with the default 16 dp that is 8 + 8 = 16 dp between them.
        downloadLayoutParams.setMarginEnd(CommerceDeviceUtils.dpToPx(getContext(), buttonMargin / 2f));
        downloadBtn.setLayoutParams(downloadLayoutParams);
        initReplayBtn();
    }

    /**
     * Makes the replay button match the download button, with the same sp text size and the same
     * measured width and height. It must run after the download button has been measured, which is
     * why initReplayBtn defers it when the width is 0.
     */
    private void renderReplayBtn() {
        float buttonSpSize = downloadBtn.getTextSizeSp();
        replayBtnTextStyle.setTextSize(buttonSpSize);
        replayBtnTextStyle.setText(replayBtn.getText().toString());
        replayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSpSize);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replayBtn.getLayoutParams();
        layoutParams.width = downloadBtn.getMeasuredWidth();
        layoutParams.height = downloadBtn.getMeasuredHeight();
        layoutParams.setMarginStart(CommerceDeviceUtils.dpToPx(getContext(), buttonMargin / 2f));
        replayBtn.setLayoutParams(layoutParams);
        // With padding cleared, paddingWidth below is 0, so the label fits only if its measured
        // width is at most the button width. For example, a 70 px label in a 68 px button is
        // replaced by getInterceptText's result.
        replayBtn.setPadding(0, 0, 0, 0);
        int paddingWidth = replayBtn.getPaddingLeft() + replayBtn.getPaddingRight();
        String originText = replayBtn.getText().toString();
        int textWidth = ButtonTextUtils.getTextWidth(getContext(), buttonSpSize, originText);
        if (paddingWidth + textWidth > layoutParams.width) {
            String ellipsisText = ButtonTextUtils.getInterceptText(paddingWidth, layoutParams.width, replayBtnTextStyle);
            replayBtn.setText(ellipsisText);
        }
        replayBtn.setVisibility(VISIBLE);
    }

    /**
     * Replaces any overlay with the error panel; the retry button shows only when the error type
     * allows retrying.
     */
    private void showErrorTip(String errorTip, boolean showRetry) {
        hideCoverLayer();

        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverLayer.addView(errorView, errorLayoutParams);
        coverLayer.setVisibility(View.VISIBLE);

        TextView tip = errorView.findViewById(R.id.tv_tip_content);
        tip.setText(errorTip);
        tip.setTextColor(getResources().getColor(R.color.im_native_video_error_text_color));
        tip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        btnRetry.setVisibility(showRetry ? View.VISIBLE : View.GONE);
    }

    private void showLoadingTip() {
        // When the loading tip is already showing, returning early keeps it from being removed and
        // re-added on repeated loading or buffering events.
        if (coverLayer.indexOfChild(loadingView) != -1) {
            return;
        }

        hideCoverLayer();

        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
            CommerceDeviceUtils.dpToPx(getContext(), LOADING_PROGRESS_WIDTH),
            CommerceDeviceUtils.dpToPx(getContext(), LOADING_PROGRESS_WIDTH));
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverLayer.addView(loadingView, loadingLayoutParams);
        coverLayer.setVisibility(View.VISIBLE);
    }

    private void showPlayCompleted() {
        hideCoverLayer();
        // imNativeAd must be non-null here; the download button appears only when the ad carries
        // app info.
        if (imNativeAd.getAppInfo() != null) {
            downloadBtn.setVisibility(VISIBLE);
        } else {
            downloadBtn.setVisibility(GONE);
        }

        RelativeLayout.LayoutParams completeLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        completeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverLayer.addView(completionView, completeLayoutParams);
        coverLayer.setVisibility(View.VISIBLE);
    }

    private void showPlayIcon() {
        hideCoverLayer();

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
            CommerceDeviceUtils.dpToPx(getContext(), LOADING_PROGRESS_WIDTH),
            CommerceDeviceUtils.dpToPx(getContext(), LOADING_PROGRESS_WIDTH));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverLayer.addView(playIconView, iconParams);
        coverLayer.setVisibility(View.VISIBLE);
        // Unlike the other overlays, the play icon makes the whole cover clickable, and
        // hideCoverLayer removes this listener again.
        coverLayer.setOnClickListener(v -> play(1));
    }

    public ImNativeVideoViewV2 activity(@NonNull Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImNativeVideoViewV2 autoPlay(@NonNull boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public ImNativeVideoViewV2 buttonMargin(int buttonMargin) {
        this.buttonMargin = buttonMargin;
        return this;
    }

    public ImNativeVideoViewV2 buttonStyle(@NonNull ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    public ImNativeVideoViewV2 buttonWidth(int buttonWidth) {
        this.buttonWidth = buttonWidth;
        return this;
    }

    public ImNativeVideoViewV2 downloadCallback(@NonNull DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public ImNativeVideoViewV2 errorTextFetchVideoFail(@NonNull String errorTextFetchVideoFail) {
        this.errorTextFetchVideoFail = errorTextFetchVideoFail;
        return this;
    }

    public ImNativeVideoViewV2 errorTextNetworkFault(@NonNull String errorTextNetworkFault) {
        this.errorTextNetworkFault = errorTextNetworkFault;
        return this;
    }

    public ImNativeVideoViewV2 errorTextUnsupportedFormat(@NonNull String errorTextUnsupportedFormat) {
        this.errorTextUnsupportedFormat = errorTextUnsupportedFormat;
        return this;
    }

    public ImNativeVideoViewV2 eventListener(@NonNull VideoEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    /**
     * Requires init(). videoViewHolder is null before init() and after release(), and it is
     * dereferenced here without a check, as it is in isPlaying, seekTo, pause and play.
     */
    public int getCurrentTime() {
        int time = videoViewHolder.getCurrentTime();
        LogHolder.LOG.i(TAG, "getCurrentTime: " + time);
        return time;
    }

    public ImNativeAdButtonV2 getDownloadBtn() {
        return downloadBtn;
    }

    public ImNativeVideoViewV2 imNativeAd(@NonNull NativeAd imNativeAd) {
        this.imNativeAd = imNativeAd;
        return this;
    }

    public ImNativeVideoViewV2 imNativeView(@NonNull ImNativeView imNativeView) {
        this.imNativeView = imNativeView;
        return this;
    }

    /**
     * Call after the chained setters, since imNativeAd, imNativeView, videoCache, buttonStyle,
     * downloadCallback and autoPlay are read at this point. Missing ad or view data is reported as
     * UNSUPPORTED_FORMAT through onError instead of throwing.
     */
    public void init() {
        if (imNativeAd == null) {
            LogHolder.LOG.i(TAG, "empty ad data");
            onError(VideoErrorCodeEnum.UNSUPPORTED_FORMAT.getCode());
            return;
        }
        if (this.imNativeView == null) {
            LogHolder.LOG.i(TAG, "imNativeView is null");
            onError(VideoErrorCodeEnum.UNSUPPORTED_FORMAT.getCode());
            return;
        }

        // Destroys any previous holder, so a repeated init() with new ad data starts from a fresh
        // one.
        release();

        // The holder type follows the ad's DSP type. The cache is attached before preLoad(), and
        // only when the holder is a BuildInVideoViewHolder.
        videoViewHolder = VideoHolderFactory.getHolder(imNativeAd.getDspType());
        videoViewHolder.init(imNativeView, this, imNativeAd);
        if (videoCache != null) {
            if (videoViewHolder instanceof BuildInVideoViewHolder) {
                ((BuildInVideoViewHolder) videoViewHolder).setVideoCache(videoCache);
            }
        }
        videoViewHolder.preLoad();

        FrameLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;

        videoLayer.removeAllViews();
        videoLayer.addView(videoViewHolder.getView(), containerParams);

        downloadBtn.imNativeView(this.imNativeView)
            .imNativeAd(this.imNativeAd)
            .buttonStyle(this.buttonStyle)
            .downloadCallback(downloadCallback)
            .init();

        // Auto play starts with trigger point 0; otherwise the play icon waits for a tap, which
        // plays with trigger point 1.
        if (autoPlay) {
            LogHolder.LOG.i(TAG, "auto play");
            videoViewHolder.play(0);
        } else {
            LogHolder.LOG.i(TAG, "manual play");
            showPlayIcon();
        }

        LogHolder.LOG.i(TAG,
            String.format(Locale.ENGLISH,
                "success to init ImNativeVideoView with ad data, dspType[%d], uniqueId[%s]",
                imNativeAd.getDspType(), imNativeAd.getUniqueId()));
    }

    public boolean isPlaying() {
        boolean isPlaying = videoViewHolder.isPlaying();
        LogHolder.LOG.d(TAG, "video isPlaying:" + isPlaying);
        return isPlaying;
    }

    /**
     * Pauses only a playing video and records that in needResume, so a video the user had already
     * paused stays paused after resume.
     */
    public void onActivityPause() {
        if (videoViewHolder == null) {
            return;
        }
        if (!videoViewHolder.isPlaying()) {
            return;
        }
        needResume = true;
        videoViewHolder.pause(0);
    }

    public void onActivityResume() {
        if (videoViewHolder == null) {
            return;
        }
        if (!needResume) {
            return;
        }
        // needResume is cleared after play, so a second resume without a new pause does nothing.
        videoViewHolder.play(0);
        needResume = false;
    }

    /**
     * Each on* callback updates the overlay first and then notifies eventListener inside
     * try/catch, so an exception from the listener is only logged and cannot undo the UI change.
     */
    protected void onBufferingEnd() {
        hideCoverLayer();

        if (eventListener != null) {
            try {
                eventListener.onBufferingEnd();
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when triggering onBufferingEnd event", e);
            }
        }
    }

    protected void onBufferingStart() {
        showLoadingTip();

        if (eventListener != null) {
            try {
                eventListener.onBufferingStart();
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when triggering onBufferingStart event", e);
            }
        }
    }

    protected void onComplete(int playTime) {
        // The end of playback is reported as feed_play_over with playTime / 1000; integer division
        // truncates, so 15999 becomes 15. No report is sent when the holder returns no requests.
        List<MediaReportRequest> requests = videoViewHolder.genReportRequest("feed_play_over");
        if (!CollectionUtils.isEmpty(requests)) {
            MediaReporter.reportVideoPlay(requests, playTime / 1000);
        }

        showPlayCompleted();

        if (eventListener != null) {
            try {
                eventListener.onComplete(playTime);
            } catch (Exception e) {
                LogHolder.LOG.i(TAG,
                    String.format(Locale.ENGLISH,
                        "error occurs when onComplete onStop event, playTime[%d]",
                        playTime), e);
            }
        }
    }

    protected void onError(int errorCode) {
        String errorText = null;
        // Codes that land on none of the three listed constants use the fetch-failure text. A text
        // not supplied through the setters falls back to the enum's default string resource.
        VideoErrorCodeEnum errorCodeEnum = VideoErrorCodeEnum.valueOf(errorCode);
        switch (errorCodeEnum) {
            case UNSUPPORTED_FORMAT:
                errorText = errorTextUnsupportedFormat;
                break;
            case FETCH_VIDEO_FAIL:
                errorText = errorTextFetchVideoFail;
                break;
            case NETWORK_FAULT:
                errorText = errorTextNetworkFault;
                break;
            default:
                errorText = errorTextFetchVideoFail;
                break;
        }

        if (errorText == null) {
            errorText = getResources().getString(errorCodeEnum.getDefaultStringId());
        }

        showErrorTip(errorText, errorCodeEnum.isRetry());

        if (eventListener != null) {
            try {
                eventListener.onError(errorCodeEnum.getCode());
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when onComplete onError event", e);
            }
        }
    }

    protected void onLoaded() {
        // Auto play plays with trigger point 0 and clears the overlay, while manual mode shows the
        // play icon. The report type follows the same choice, feed_auto_play or feed_play, and is
        // sent with 0 as the play time.
        if (autoPlay) {
            LogHolder.LOG.i(TAG, "auto play");
            videoViewHolder.play(0);
            hideCoverLayer();
        } else {
            showPlayIcon();
        }

        String reportType = autoPlay ? "feed_auto_play" : "feed_play";
        List<MediaReportRequest> requests = videoViewHolder.genReportRequest(reportType);
        if (!CollectionUtils.isEmpty(requests)) {
            MediaReporter.reportVideoPlay(requests, 0);
        }

        if (eventListener != null) {
            try {
                eventListener.onLoaded();
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when triggering onLoaded event", e);
            }
        }
    }

    protected void onLoading() {
        showLoadingTip();

        if (eventListener != null) {
            try {
                eventListener.onLoading();
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when triggering onLoading event", e);
            }
        }
    }

    protected void onPause(int playTime, int eventTrigger) {
        // A pause shows the play icon so the user can resume, and it reports feed_break with the
        // play time divided by 1000, as onStop does.
        showPlayIcon();
        List<MediaReportRequest> requests = videoViewHolder.genReportRequest("feed_break");
        if (!CollectionUtils.isEmpty(requests)) {
            MediaReporter.reportVideoPlay(requests, playTime / 1000);
        }
        if (eventListener != null) {
            try {
                eventListener.onPause(playTime, eventTrigger);
            } catch (Exception e) {
                LogHolder.LOG.i(TAG,
                    String.format(Locale.ENGLISH, "error occurs when triggering onPause event, playTime[%d]",
                        playTime), e);
            }
        }
    }

    protected void onStart(int playTime) {
        hideCoverLayer();

        if (eventListener != null) {
            try {
                eventListener.onStart(playTime);
            } catch (Exception e) {
                LogHolder.LOG.i(TAG, "error occurs when triggering onStart event", e);
            }
        }
    }

    /**
     * Sends the same feed_break report as onPause but leaves the overlay as it is.
     */
    protected void onStop(int playTime) {
        List<MediaReportRequest> requests = videoViewHolder.genReportRequest("feed_break");
        if (!CollectionUtils.isEmpty(requests)) {
            MediaReporter.reportVideoPlay(requests, playTime / 1000);
        }
        if (eventListener != null) {
            try {
                eventListener.onStop(playTime);
            } catch (Exception e) {
                LogHolder.LOG.i(TAG,
                    String.format(Locale.ENGLISH, "error occurs when triggering onStop event, playTime[%d]",
                        playTime), e);
            }
        }
    }

    public void pause() {
        hideCoverLayer();
        LogHolder.LOG.i(TAG, "trigger video to pause");
        videoViewHolder.pause(0);
    }

    /**
     * Swaps any overlay for the loading tip before asking the holder to play. showLoadingTip's
     * early return cannot apply because hideCoverLayer has just removed the loading view.
     */
    public void play(int triggerPoint) {
        hideCoverLayer();
        showLoadingTip();
        LogHolder.LOG.i(TAG, "trigger video to play");
        videoViewHolder.play(triggerPoint);
    }

    /**
     * A second call does nothing because the holder is already null. Methods that use
     * videoViewHolder without a null check must not run after this until init() is called again.
     */
    public void release() {
        LogHolder.LOG.i(TAG, "release video view's resources");

        if (videoViewHolder != null) {
            videoViewHolder.destroy();
            videoViewHolder = null;
        }
    }

    /**
     * Sets the label directly on the replay button. renderReplayBtn reads this text when the
     * download button becomes READY, so it must be set before then to be measured.
     */
    public ImNativeVideoViewV2 replayBtnText(@NonNull String replayBtnText) {
        replayBtn.setText(replayBtnText);
        return this;
    }

    public ImNativeVideoViewV2 retryBtnText(@NonNull String retryBtnText) {
        btnRetry.setText(retryBtnText);
        return this;
    }

    /**
     * The position is passed straight to the holder; the replay handler passes 0 to rewind.
     */
    public void seekTo(int position) {
        LogHolder.LOG.d(TAG, "trigger video seek to " + position);
        videoViewHolder.seekTo(position);
    }

    public ImNativeVideoViewV2 textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Applied only in init() and on retry, and only to a BuildInVideoViewHolder.
     */
    public ImNativeVideoViewV2 videoCache(@NonNull VideoCache videoCache) {
        this.videoCache = videoCache;
        return this;
    }
}
