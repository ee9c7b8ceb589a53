/*
 * A FrameLayout that hosts an ad download button. Callers supply the ad, its container view, a
 * style and callbacks through chained setters, then call init. init picks a ButtonHolder for the
 * ad's dsp type and lets the holder add its own view. Clicks on this layout pass through an
 * optional async preprocessing step and are then forwarded to the holder's view. Download
 * lifecycle hooks forward to the DownloadCallback and catch any exception it throws; many of them
 * also post READY to a LiveData that observers can watch. Accessibility clicks are throttled and
 * turned into performClick, and reserve results are fanned out to registered ReserveCallbacks.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessCallback;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.broadcast.downloadbutton.NativeAdButtonStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccessibilityUtil;
import unnamed.ButtonHolder;
import unnamed.ButtonHolderFactory;
import unnamed.DownloadCallback;
import unnamed.LogHolder;
import unnamed.NativeAd;
import unnamed.ReserveCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public class ImNativeAdButtonV2 extends FrameLayout implements ImDownloadView {

    private static final String TAG = "ImNativeAdButtonV2";

    /**
     * Minimum gap, in milliseconds, between two accessibility clicks that are turned into
     * performClick.
     */
    private static final long PERFORM_CLICK_INTERVAL = 500L;

    /**
     * 按钮持有者实例
     */
    private ButtonHolder buttonHolder;

    /**
     * 下载状态回调
     */
    private DownloadCallback downloadCallback;

    /**
     * 上次performClick时间
     */
    private long lastPerformClickTime = 0;

    /**
     * 下载按钮样式
     */
    private ButtonStyle buttonStyle;

    /**
     * 原生广告
     */
    private NativeAd imNativeAd;

    /**
     * 广告容器view
     */
    private ImNativeView imNativeView;

    /**
     * 按钮状态广播
     */
    private MutableLiveData<NativeAdButtonStatus> nativeAdButtonStatusLiveData;

    /**
     * 预处理器回调
     */
    private PreProcessCallback preProcessCallback;

    public PreProcessCallback getPreProcessCallback() {
        return preProcessCallback;
    }

    /**
     * Listeners added through registerReserveCallback. Duplicates are allowed, so a callback added
     * twice is notified twice.
     */
    private final List<ReserveCallback> mReserveCallbacks = new ArrayList<>();

    public ImNativeAdButtonV2(final Context context) {
        this(context, null);
    }

    public ImNativeAdButtonV2(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImNativeAdButtonV2(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImNativeAdButtonV2(final Context context, final AttributeSet attrs, final int defStyleAttr,
                              final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Sets up the accessibility delegate, a default style and the LiveData, so these exist
        // before init is called.
        this.initView(context);
    }

    private void initView(final Context context) {
        this.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
                LogHolder.logger.i(TAG, String.format(Locale.ENGLISH,
                    "onRequestSendAccessibilityEvent, host[%s], child[%s], event[%s]", host, child, event.toString()));
                // With accessibility off, every event takes the default path and no throttling
                // applies.
                if (!AccessibilityUtil.isAccessibilityEnabled(context)) {
                    LogHolder.logger.i(TAG, "is not at accessibility state");
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }
                switch (event.getEventType()) {
                    case AccessibilityEvent.TYPE_VIEW_CLICKED:
                        LogHolder.logger.i(TAG, "performClick");
                        // Throttle example: a click at t=1000 fires, one at t=1400 is dropped
                        // because 400 ≤ 500, and one at t=1600 fires. The field starts at 0, so
                        // the first click passes for any wall-clock time.
                        long now = System.currentTimeMillis();
                        if (now - ImNativeAdButtonV2.this.lastPerformClickTime > PERFORM_CLICK_INTERVAL) {
                            ImNativeAdButtonV2.this.lastPerformClickTime = now;
                            performClick();
                        }
                        // Returning false stops the click event from being passed further up. The
                        // click is replaced by performClick on this layout, which reaches
                        // onPerformClick through the listener that init sets.
                        return false;
                    default:
                        return super.onRequestSendAccessibilityEvent(host, child, event);
                }
            }
        });

        // The default style lets init pass its style check unless a caller later sets the style to
        // null.
        this.buttonStyle = ButtonStyle.builder(this.getContext()).build();
        this.nativeAdButtonStatusLiveData = new MutableLiveData<>();
    }

    /**
     * Only reached through the listener installed at the end of init, so buttonHolder has already
     * been assigned when the runnable runs.
     */
    private void onPerformClick(final View v) {
        preprocess(new Runnable() {
            @Override
            public void run() {
                buttonHolder.getView().performClick();
            }
        });
    }

    public void broadcast(NativeAdButtonStatus status) {
        // postValue can be called off the main thread. If several values are posted before the
        // main thread dispatches, observers receive only the last one.
        nativeAdButtonStatusLiveData.postValue(status);
    }

    public ImNativeAdButtonV2 buttonStyle(@NonNull final ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    public ImNativeAdButtonV2 downloadCallback(@NonNull final DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public MutableLiveData<NativeAdButtonStatus> getLiveData() {
        return nativeAdButtonStatusLiveData;
    }

    /**
     * This and the other holder-delegating getters need a successful init first; before that
     * buttonHolder is null and the call throws NullPointerException.
     */
    public int getReserveStatus() {
        return buttonHolder.getReserveStatus();
    }

    public float getTextSizeSp() {
        return buttonHolder.getTextSizeSp();
    }

    public ImNativeAdButtonV2 imNativeAd(@NonNull final NativeAd imNativeAd) {
        this.imNativeAd = imNativeAd;
        return this;
    }

    public ImNativeAdButtonV2 imNativeView(@NonNull final ImNativeView imNativeView) {
        this.imNativeView = imNativeView;
        return this;
    }

    /**
     * Needs the container view, the ad and the style to be set. If any is missing, it logs a
     * warning and returns without changing the holder or the click listener.
     */
    public void init() {
        if (this.imNativeView == null) {
            LogHolder.logger.w(TAG, "fail to init ImNativeAdButtonV2, imNativeView is null");
            return;
        }

        if (this.imNativeAd == null) {
            LogHolder.logger.w(TAG, "fail to init ImNativeAdButtonV2, imNativeAd is null");
            return;
        }

        if (this.buttonStyle == null) {
            LogHolder.logger.w(TAG, "fail to init ImNativeAdButtonV2, buttonStyle is null");
            return;
        }
        this.buttonHolder = ButtonHolderFactory.getHolder(this.getContext().getApplicationContext(), this.imNativeAd.getDspType());
        this.buttonHolder.init(this, this.imNativeView, this.imNativeAd, this.buttonStyle);
        // Clears the views left by an earlier init before the new holder adds its own, so calling
        // init again does not stack buttons.
        this.removeAllViews();
        this.buttonHolder.addView();
        // The click listener is installed last, after the holder exists and has added its view.
        this.setOnClickListener(this::onPerformClick);
        LogHolder.logger.i(TAG, "success to init ImNativeAdButtonV2");
    }

    public boolean isNeedDownload() {
        return buttonHolder.isNeedDownload();
    }

    /**
     * Each callback is notified in registration order. An exception from one callback is logged
     * and the rest are still notified. Callbacks must not register or unregister inside onResult,
     * because changing an ArrayList during a for-each loop throws ConcurrentModificationException.
     */
    void notifyReserveResult(int result) {
        for (ReserveCallback c : mReserveCallbacks) {
            try {
                c.onResult(result);
            } catch (Exception e) {
                LogHolder.logger.e(TAG, "notify reserve result fail: ", e);
            }
        }
    }

    /**
     * READY is posted before the callback check, so LiveData observers are updated even when no
     * DownloadCallback is set.
     */
    protected void onCancel() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onCancel callback is null");
            return;
        }
        try {
            this.downloadCallback.onCancel();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onCancel", e);
        }
    }

    /**
     * Unlike onStart or onProgress, this hook forwards to the callback without posting READY.
     */
    protected void onDownloading() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onDownloading callback is null");
            return;
        }
        try {
            this.downloadCallback.onDownloading();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onDownloading", e);
        }
    }

    /**
     * e may be null; the failure log then records the exception message as null instead of
     * dereferencing it.
     */
    protected void onError(final int code, final ImDownLoadException e) {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onError callback is null");
            return;
        }
        try {
            this.downloadCallback.onError(code, e);
        } catch (final Exception ex) {
            LogHolder.logger
                .e(TAG, String.format(Locale.ENGLISH, "fail to execute callback:onError, code[%d], exception[%s]", code, e == null ? null : e.getMessage()), ex);
        }
    }

    protected void onInstalling() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onInstalling callback is null");
            return;
        }
        try {
            this.downloadCallback.onInstalling();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onInstalling", e);
        }
    }

    protected void onPause() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onPause callback is null");
            return;
        }
        try {
            this.downloadCallback.onPause();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onPause", e);
        }
    }

    /**
     * READY is posted on every progress update, so observers are notified as often as progress is
     * reported.
     */
    protected void onProgress(final int progress) {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onProgress callback is null");
            return;
        }
        try {
            this.downloadCallback.onProgress(progress);
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, String.format(Locale.ENGLISH, "fail to execute callback:onProgress, progress[%d]", progress), e);
        }
    }

    protected void onResume() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onResume callback is null");
            return;
        }
        try {
            this.downloadCallback.onResume();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onResume", e);
        }
    }

    /**
     * Posting after a size change lets observers react once the button has been laid out again.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.broadcast(NativeAdButtonStatus.READY);
    }

    protected void onStart() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onStart callback is null");
            return;
        }
        try {
            this.downloadCallback.onStart();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onStart", e);
        }
    }

    protected void onSuccess() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onSuccess callback is null");
            return;
        }
        try {
            this.downloadCallback.onSuccess();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onSuccess", e);
        }
    }

    /**
     * This hook and the other onUser hooks below report user actions to the callback only and post
     * nothing to the LiveData.
     */
    protected void onUserCancel() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onUserCancel callback is null");
            return;
        }
        try {
            this.downloadCallback.onUserCancel();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onUserCancel", e);
        }
    }

    protected void onUserDownload() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onUserDownload callback is null");
            return;
        }
        try {
            this.downloadCallback.onUserDownload();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onUserDownload", e);
        }
    }

    protected void onUserOpen() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onUserOpen callback is null");
            return;
        }
        try {
            this.downloadCallback.onUserOpen();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onUserOpen", e);
        }
    }

    protected void onUserPause() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onUserPause callback is null");
            return;
        }
        try {
            this.downloadCallback.onUserPause();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onUserPause", e);
        }
    }

    protected void onUserResume() {
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onUserResume callback is null");
            return;
        }
        try {
            this.downloadCallback.onUserResume();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onUserResume", e);
        }
    }

    /**
     * Only a change to VISIBLE posts READY; INVISIBLE and GONE post nothing.
     */
    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            this.broadcast(NativeAdButtonStatus.READY);
        }
    }

    protected void onWait() {
        this.broadcast(NativeAdButtonStatus.READY);
        if (this.downloadCallback == null) {
            LogHolder.logger.i(TAG, "onWait callback is null");
            return;
        }
        try {
            this.downloadCallback.onWait();
        } catch (final Exception e) {
            LogHolder.logger.e(TAG, "fail to execute callback:onWait", e);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Before init there is no holder, so window visibility changes are ignored until then.
        if (this.buttonHolder != null) {
            this.buttonHolder.onVisibilityChanged(visibility);
        }
    }


    public ImNativeAdButtonV2 preProcessCallback(@NonNull final PreProcessCallback preProcessCallback) {
        this.preProcessCallback = preProcessCallback;
        return this;
    }

    /**
     * With no preprocessor, the runnable runs at once on the calling thread. With one, the
     * runnable runs only if the async result is non-null and reports true. A false result, a null
     * result or a failure drops the click after logging it.
     */
    public void preprocess(final Runnable runnable) {
        LogHolder.logger.i(TAG, String.format(Locale.ENGLISH, "onClick triggered, buttonHolder[%s]", this.buttonHolder));
        if (this.preProcessCallback != null) {
            this.preProcessCallback.preProcess()
                    .addOnSuccessListener(result -> {
                        LogHolder.logger.i(TAG, String.format(Locale.ENGLISH, "success to invoke preProcessCallback, result[%s]",
                                result == null ? null : result.isResult()));
                        if (result != null && result.isResult()) {
                            runnable.run();
                        }
                    })
                    .addOnFailureListener(e -> {
                        LogHolder.logger.i(TAG,
                                String.format(Locale.ENGLISH, "fail to invoke preProcessCallback, result[%s]", e == null ? null : e.getMessage()));
                    });
        } else {
            runnable.run();
        }

    }

    public void registerReserveCallback(@NonNull ReserveCallback c) {
        mReserveCallbacks.add(c);
    }

    @Override
    public void setPreProcessCallback(PreProcessCallback callback) {
        // The argument is not checked for null here; a null clears the preprocessor, and clicks
        // then run directly.
        this.preProcessCallback(callback);
    }

    public void unregisterReserveCallback(@NonNull ReserveCallback c) {
        // List.remove deletes only the first matching entry, so a callback registered twice stays
        // registered once.
        mReserveCallbacks.remove(c);
    }
}
