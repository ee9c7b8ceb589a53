/*
 * Static helpers for ad cards that show a video. They fill download-button styles with localized
 * texts and fixed widths, and decide whether a card's video plays or pauses from how much of its
 * height is on screen. They also connect video and download events to VideoPlayManager, and bind
 * throttled click handlers that open app-info pages. On the visibility path,
 * handleVisibilityChange measures the view, and tryAutoPlay registers the listener with
 * VideoPlayManager; bindVideoListener's callbacks then add or remove that listener and its
 * manual-pause mark as playback starts, pauses or completes. adCardData.offset holds the position
 * saved at a visibility pause, and the next auto-play seeks back to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.video.NativeVideoViewV2;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.ImNativeVideoViewV2;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CommerceAdUtil {
    public static final String TAG = "CommerceAdUtil";

    public static final String VIDEO_TYPE = "VIDEO";

    public static final int TIMEOUT_MS = 3000;

    /**
     * getAdTypes returns this list itself, not a copy, so any change a caller makes is seen by
     * every other caller.
     */
    private static List<String> AD_TYPES = new ArrayList<>(
            Arrays.asList("PPS_6", "PPS_9", "PPS_106",
                    "PPS_109", VIDEO_TYPE));

    /**
     * Sets the state texts first, then pins min and max width to the same 72dp, so the button
     * width is fixed. Padding values are passed as given, not through dpToPx. The same style
     * object is changed in place and returned.
     */
    public static com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle applyWideButtonStyle(
            Context context, com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle style) {
        applyButtonTexts(context, style);
        int size72 = 72;
        style.setMinWidth(ScreenUtils.dpToPx(context, size72));
        style.setMaxWidth(ScreenUtils.dpToPx(context, size72));
        style.setPaddingTop(6);
        style.setPaddingBottom(6);
        style.setPaddingLeft(18);
        style.setPaddingRight(18);
        return style;
    }

    /**
     * Each button state gets a string resource. Idle and downloaded share install_app, and
     * installed and open share ad_bottom_button_open.
     */
    public static com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle applyButtonTexts(
            Context context, com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle style) {
        style.setIdleText(context.getResources().getString(R.string.install_app));
        style.setInstallingText(context.getResources().getString(R.string.ad_bottom_button_installing));
        style.setInstalledText(context.getResources().getString(R.string.ad_bottom_button_open));
        style.setPauseText(context.getResources().getString(R.string.ad_bottom_button_continue));
        style.setOpenText(context.getResources().getString(R.string.ad_bottom_button_open));
        style.setReserveText(context.getResources().getString(R.string.ad_bottom_button_reserve));
        style.setDownloadedText(context.getResources().getString(R.string.install_app));
        return style;
    }

    /**
     * Same steps as applyWideButtonStyle, but with a fixed 60dp width and 12 instead of 18 for
     * horizontal padding.
     */
    public static com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle applyNarrowButtonStyle(
            Context context, com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle style) {
        applyButtonTexts(context, style);
        int size60 = 60;
        style.setMinWidth(ScreenUtils.dpToPx(context, size60));
        style.setMaxWidth(ScreenUtils.dpToPx(context, size60));
        style.setPaddingTop(6);
        style.setPaddingBottom(6);
        style.setPaddingLeft(12);
        style.setPaddingRight(12);
        return style;
    }

    /**
     * Returns true only when the view is fully visible, VideoPlayManager is active and the view is
     * not already playing. In that case it registers the listener and shows the traffic tip if
     * needed; otherwise it changes nothing and returns false.
     */
    public static boolean tryAutoPlay(NativeVideoViewV2 videoView,
        VideoPlayManager.VideoPlayListener videoPlayListener, String vId) {
        Rect rect = new Rect();
        float visibleRatio = getVisibleHeightRatio(rect, videoView);
        if (isFullyVisible(visibleRatio) && !videoView.isPlaying()) {
            VideoPlayManager.addPlayListener(videoPlayListener);
            MagazinePreferences.showTrafficTipIfNeeded(new WeakReference<>(AppContext.getContext()), true);
            return true;
        }
        return false;
    }

    /**
     * Fills rect with the view's on-screen area and divides that height by the view's full height.
     * For example, a 400px view with 300px visible gives 0.75. A view of height 0 with nothing
     * visible gives 0/0f = NaN, which makes both isFullyVisible and isPartlyVisible false. Callers
     * such as isPauseNeeded read rect after this call.
     */
    public static float getVisibleHeightRatio(Rect rect, NativeVideoViewV2 videoView) {
        videoView.getGlobalVisibleRect(rect);
        return (rect.height()) / (float) videoView.getHeight();
    }

    public static List<String> getAdTypes(){
        return AD_TYPES;
    }



    /**
     * Passes CLICK_DESCRIPTION so AdUtils opens the description section of the app-info page. The
     * privacy and permission handlers below differ only in the ClickType they pass.
     */
    private static void onDescriptionClick(Context context, NativeAdImpl nativeAdInfo, View v) {
        AdUtils.openAppInfoPage(
                context, IAppInfoCallBack.ClickType.CLICK_DESCRIPTION, nativeAdInfo);
        LogHub.logger.i(TAG, "OnClick Description Button.");
    }

    private static void onPrivacyClick(Context context, NativeAdImpl nativeAdInfo, View v) {
        AdUtils.openAppInfoPage(
                context, IAppInfoCallBack.ClickType.CLICK_PRIVACY, nativeAdInfo);
        LogHub.logger.i(TAG, "OnClick Privacy Button.");
    }

    private static void onPermissionClick(Context context, NativeAdImpl nativeAdInfo, View v) {
        AdUtils.openAppInfoPage(
                context, IAppInfoCallBack.ClickType.CLICK_PERMISSION, nativeAdInfo);
        LogHub.logger.i(TAG, "OnClick Permission Button.");
    }

    /**
     * Returns true if the view's top edge is at or below barHeight in screen coordinates, the page
     * is inactive, or the user paused manually. For example, barHeight 200 and rect.top 250 gives
     * true. rect must already be filled, for example by getVisibleHeightRatio.
     */
    public static boolean isPauseNeeded(
        Rect rect, boolean isActive, boolean isCurrentPlayer,
        VideoPlayManager.VideoPlayListener videoPlayListener,
        int barHeight) {
        boolean isManualPause = VideoPlayManager.isManualPaused(videoPlayListener);
        return rect.top >= barHeight || !isActive || isManualPause;
    }

    /**
     * Used by bindVideoListener when no DownloadCallback is given; each event is only logged.
     */
    public static class LogDownloadCallback implements DownloadCallback {
        @Override
        public void onInstalling() {
            LogHub.logger.i(TAG, "onInstalling");
        }

        @Override
        public void onStart() {
            LogHub.logger.i(TAG, "onStart");
        }

        @Override
        public void onResume() {
            LogHub.logger.i(TAG, "onResume");
        }

        @Override
        public void onProgress(int progress) {
            // Locale.ROOT keeps the number in ASCII digits whatever the device locale is.
            LogHub.logger.i(TAG, String.format(
                    Locale.ROOT, "onProgress: %d", progress));
        }

        @Override
        public void onPause() {
            LogHub.logger.i(TAG, "onPause");
        }

        @Override
        public void onSuccess() {
            LogHub.logger.i(TAG, "onSuccess");
        }

        @Override
        public void onError(int opcode, ImDownLoadException exception) {
            // exception must be non-null, since its message is read without a check.
            LogHub.logger.e(TAG, String.format(
                    Locale.ROOT, "onException, code[%d] exception[%s]", opcode,
                    exception.getMessage()));
        }
    }

    /**
     * Compares floats exactly, so a ratio of 0.999 counts as not fully visible. It is also false
     * whenever VideoPlayManager is inactive.
     */
    public static boolean isFullyVisible(float visibleRatio) {
        return VideoPlayManager.isActive() && (visibleRatio == 1);
    }

    /**
     * Unlike isFullyVisible, this does not check VideoPlayManager.isActive. So at ratio 1 with the
     * manager inactive, neither branch of handleVisibilityChange runs; NaN is not partly visible
     * either.
     */
    private static boolean isPartlyVisible(float visibleRatio) {
        return visibleRatio < 1;
    }

    /**
     * When fully visible, after 300ms it retries tryAutoPlay, which measures again, and seeks to
     * the saved offset when that is not 0. When partly visible, after 50ms it measures again and
     * pauses a playing video, saving its position. Example: a pause at 12000 stores 12000 in
     * offset, and the next full view seeks there; offset 0 means no seek.
     */
    public static void handleVisibilityChange(NativeVideoViewV2
        videoView, VideoPlayManager.VideoPlayListener listener,
                AdCardData adCardData, String currentVId) {
        Rect rect = new Rect();
        float visibleRatio = getVisibleHeightRatio(rect, videoView);
        if (isFullyVisible(visibleRatio)) {
            // The delayed run measures the view again inside tryAutoPlay, so a card that scrolled
            // away during the 300ms is not played.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tryAutoPlay(videoView, listener, currentVId)) {
                        if (adCardData.offset != 0) {
                            videoView.seekTo(adCardData.offset);

                        }
                    }
                }
            }, 300);
        } else if (isPartlyVisible(visibleRatio)) {
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Measures again into the same rect, because the view may have moved since the
                    // outer check 50ms earlier.
                    float visibleRatio = getVisibleHeightRatio(rect, videoView);
                    if (isPartlyVisible(visibleRatio) && videoView.isPlaying()) {
                        // The listener is removed before pause. If pause throws
                        // IllegalStateException, the listener stays removed, offset keeps its old
                        // value, and the error is only logged.
                        try {
                            VideoPlayManager.removePlayListener(listener);
                            videoView.pause();
                            adCardData.offset = videoView.getCurrentTime();
                        } catch (IllegalStateException e) {
                            LogHub.logger.e(TAG, "pause IllegalStateException" + e);
                        }
                    }
                }
            }, 50);
        }
    }

    /**
     * Falls back to a logging-only download callback when downloadCallback is null. The event
     * listener turns player events into VideoPlayManager state for this listener.
     */
    public static void bindVideoListener(ImNativeVideoViewV2 videoView,
        VideoPlayManager.VideoPlayListener listener, DownloadCallback downloadCallback) {
        videoView.downloadCallback(
            downloadCallback != null ? downloadCallback : new LogDownloadCallback()
        ).eventListener(new VideoEventListener() {

            @Override
            public void onStart(int id) {
                LogHub.logger.i(TAG, "onStart event");
                // Only when id is 1 is the manual-pause mark cleared and this listener set as the
                // play listener; other ids leave the registration as it is.
                if (id == 1) {
                    VideoPlayManager.removeManualPause(listener);
                    VideoPlayManager.setPlayListener(listener);
                }
                Context context = AppContext.getContext();
                // The toast shows only when off Wi-Fi and isPaused is false, and setPaused(true)
                // right after it blocks repeat toasts on later starts until that flag is reset
                // elsewhere.
                if (!ActiveNetworkUtils.INSTANCE.isWifiConnected(context) && !VideoPlayManager.isPaused()) {
                    ActivityUtils.showToastAtBottom(
                        context, Toast.makeText(context,
                            context.getResources().getString(R.string.magazine_traffic_using_tip),
                            Toast.LENGTH_LONG));
                    VideoPlayManager.setPaused(true);
                }
            }

            @Override
            public void onStop(int playTime) {
                LogHub.logger.i(TAG, String.format(Locale.ROOT, "onStop event, playTime[%d]",
                    playTime));
            }

            @Override
            public void onPause(int playTime, int id) {
                LogHub.logger.i(TAG, String.format(Locale.ROOT, "onPause event, playTime[%d]",
                    playTime) + " imNativeVideoViewV2 " + videoView.hashCode());
                // The play time always reaches the listener and the listener is always
                // unregistered; the manual-pause mark is added only when id is 1.
                listener.pause(playTime);
                if (id == 1) {
                    VideoPlayManager.addManualPause(listener);
                }
                VideoPlayManager.removePlayListener(listener);
            }

            @Override
            public void onError(int errorCode) {
                LogHub.logger.e(TAG, String.format(Locale.ROOT, "onError event, errorCode[%d]",
                    errorCode));
            }

            @Override
            public void onLoading() {
                LogHub.logger.i(TAG, "onLoading event");
            }

            @Override
            public void onLoaded() {
                LogHub.logger.i(TAG, "onLoaded event");
                listener.onLoaded();
            }

            @Override
            public void onComplete(int playTime) {
                // A finished video is marked as manually paused, so isPauseNeeded returns true for
                // it from then on.
                listener.onComplete(playTime);
                VideoPlayManager.addManualPause(listener);
                VideoPlayManager.removePlayListener(listener);
                LogHub.logger.i(TAG,
                    String.format(Locale.ROOT, "onComplete event, playTime[%d]", playTime));
            }

            @Override
            public void onBufferingStart() {
                LogHub.logger.i(TAG, "onBufferingStart event");
            }

            @Override
            public void onBufferingEnd() {
                LogHub.logger.i(TAG, "onBufferingEnd event");
            }
        });
    }

    /**
     * Each text view gets its own ClickThrottler around a lambda that captures context and
     * nativeAdInfo.
     */
    public static void bindClickListeners(Context context, SixElementsTextView descriptionTv,
        SixElementsTextView privacyTv, SixElementsTextView permissionTv,
        NativeAdImpl nativeAdInfo) {
        descriptionTv.setOnClickListener(new ClickThrottler(
                v -> onDescriptionClick(context, nativeAdInfo, v)));
        privacyTv.setOnClickListener(new ClickThrottler(
                v -> onPrivacyClick(context, nativeAdInfo, v)));
        permissionTv.setOnClickListener(new ClickThrottler(
                v -> onPermissionClick(context, nativeAdInfo, v)));
    }

    /**
     * Starts from position 0 only when the view is not already playing; a playing view is left as
     * it is.
     */
    public static void playVideo(NativeVideoViewV2 videoView, boolean isPlaying) {
        if (!videoView.isPlaying()) {
            videoView.play(0);
        }
    }
}
