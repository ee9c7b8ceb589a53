/*
 * Wraps an ad's download control in a RelativeLayout that shows one of three child buttons, chosen
 * when setImNativeAd binds an ad and its host ImNativeView. When isPpsAd holds, taps go to an
 * AppDownloadButton that tracks its own status, or an open button is shown for an installed app.
 * Otherwise taps drive a ButtonState machine over AgdDownloadClient, whose AgdDownloadCallback
 * updates state and the ProgressButton's text, colors and progress through post() and forwards
 * each event to the caller's DownloadCallback. Style and text setters must run before
 * setImNativeAd, which reads them when building the child; after binding, each time the window
 * becomes visible a progress query runs.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.openalliance.ad.views.ProgressButton;

import java.util.LinkedHashMap;

import unnamed.AccessibilityUtil;
import unnamed.AnalyticsReporter;
import unnamed.CommerceDeviceUtils;
import unnamed.DownloadCallbackUtil;
import unnamed.LogHolder;
import unnamed.MediaReporter;
import androidx.annotation.Nullable;
import unnamed.NativeAd;

public class ImDownloadButton extends RelativeLayout implements ImDownloadView {

    private static final String TAG = "ImDownloadButton";

    /**
     * Creative types strictly above this value count as app ads in isPpsAdNeedDownload, so 101
     * shows the download button and 100 does not.
     */
    private static final int PPS_SHOW_DOWNLOAD_BUTTON_BASE = 100;
    /**
     * A single client serves every download, resume, pause and query for this button; it is
     * rebound to agdDownloadCallback before each query.
     */
    private final AgdDownloadClient agdClient = new AgdDownloadClient();
    private NativeAd imNativeAd;
    private AgdDownloadClient.DownloadParams agdDownloadParams;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private float textSize;
    private String idleText;
    private String downloadedText;
    private String installingText;
    private String pauseText;
    private String installedText;
    private String fontFamily;
    private boolean fixedWidth = false;
    private int minWidth;
    private int maxWidth;

    // 其他广告
    private ProgressButton progressButton;
    // pps广告
    private AppDownloadButton ppsDownloadButton;
    // pps广告已安装的状态下使用
    private ProgressButton ppsOpenButton;
    /**
     * Replaced only by a non-null style, so the getters used in the callbacks below always have a
     * style to read.
     */
    private ImDownloadButtonStyle imDownloadButtonStyle;
    /**
     * Read by download() to choose between start, resume and pause, and rewritten by the
     * AgdDownloadCallback events; it only matters for ads where isPpsAd is false.
     */
    private ButtonState state = ButtonState.NORMAL;
    private DownloadCallback callback;
    /**
     * Stays false until setImNativeAd runs, so window visibility changes before binding trigger no
     * progress query.
     */
    private boolean buttonInitialled = false;
    private PreProcessCallback preProcessCallback;
    protected ImNativeView nativeView;
    protected AgdDownloadCallback agdDownloadCallback;

    public ImDownloadButton(Context context) {
        this(context, null);
    }

    public ImDownloadButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImDownloadButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LogHolder.logger.i(TAG, "download button init");
        // A TYPE_VIEW_CLICKED event from any child, while accessibility is on, is turned into a
        // click on this container and then stopped by returning false; this routes it through the
        // same preProcess path as a touch tap. Every other event goes the default way.
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                AccessibilityEvent event) {
                LogHolder.logger.i(TAG, "onRequestSendAccessibilityEvent");
                if (!AccessibilityUtil.isAccessibilityEnabled(context)) {
                    LogHolder.logger.i(TAG, "is not at accessibility state");
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }
                LogHolder.logger.i(TAG, "host: " + host);
                LogHolder.logger.i(TAG, "child: " + child);
                LogHolder.logger.i(TAG, "event: " + event.toString());
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    performClick();
                    LogHolder.logger.i(TAG, "performClick");
                    return false;
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        imDownloadButtonStyle = new ImDownloadButtonStyle(context);
        progressButton = new ProgressButton(context);
        ppsDownloadButton = new AppDownloadButton(context);
        ppsOpenButton = new ProgressButton(context);

        // Checked in the order DOWNLOAD, INSTALLED, INSTALLING, PAUSE, DOWNLOADED; a status whose
        // custom text is empty or null keeps the button's own text. The text fields are read on
        // each status change, so a later text setter still affects this button.
        ppsDownloadButton.setButtonTextWatcher((charSequence, status) -> {
            if (!TextUtils.isEmpty(idleText) && AppStatus.DOWNLOAD == status) {
                ppsDownloadButton.setContentDescription(idleText);
                return idleText;
            }

            if (!TextUtils.isEmpty(installedText) && AppStatus.INSTALLED == status) {
                ppsDownloadButton.setContentDescription(installedText);
                return installedText;
            }

            if (!TextUtils.isEmpty(installingText) && AppStatus.INSTALLING == status) {
                ppsDownloadButton.setContentDescription(installingText);
                return installingText;
            }

            if (!TextUtils.isEmpty(pauseText) && AppStatus.PAUSE == status) {
                ppsDownloadButton.setContentDescription(pauseText);
                return pauseText;
            }

            if (!TextUtils.isEmpty(downloadedText) && AppStatus.DOWNLOADED == status) {
                ppsDownloadButton.setContentDescription(downloadedText);
                return downloadedText;
            }

            return charSequence;
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogHolder.logger.i(TAG, "onInterceptTouchEvent download button click");
        // Returning true keeps every touch from reaching the children, so taps land on this
        // container's own click listener, which is set again on each intercept and always leads to
        // preProcess.
        setOnClickListener((view) -> {
            LogHolder.logger.i(TAG, "clicked download button");
            preProcess();
        });
        return true;
    }

    @Override
    public void setPreProcessCallback(PreProcessCallback preProcessCallback) {
        this.preProcessCallback = preProcessCallback;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 窗口可见时才触发进度查询
        if (buttonInitialled && visibility == View.VISIBLE) {
            // Only runs after setImNativeAd has bound an ad, so the query has a package name to
            // look up.
            queryDownloadProgressBeforeDownload();
        }
    }

    private void preProcess() {
        // With a callback, the download waits for its asynchronous result and runs only when that
        // result is non-null and reports true; a false result or no success at all drops the tap.
        // Without a callback the tap goes straight through.
        if (preProcessCallback != null) {
            preProcessCallback.preProcess().addOnSuccessListener(result -> {
                LogHolder.logger.i(TAG, "preProcess " + result);
                if (result != null && result.isResult()) {
                    trigger();
                }
            });
        } else {
            trigger();
        }
    }

    private void trigger() {
        // The download goes first and the click report second, so a null ad logs twice and reports
        // nothing.
        download();
        clickReport();
    }

    private void clickReport() {
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "imNativeAd is null");
            return;
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        // adid
        eventMap.put("adId", imNativeAd.getUniqueId());
        // appId is added only when the app info exists and has a non-empty id; the other keys are
        // always present, even with null values.
        if (imNativeAd.getAppInfo() != null && !TextUtils
            .isEmpty(imNativeAd.getAppInfo().getAppId())) {
            // appId
            eventMap.put("appId", imNativeAd.getAppInfo().getAppId());
        }
        // 创意ID
        eventMap.put("creativeId", imNativeAd.getContentId());
        // 广告位ID
        eventMap.put("slotId", imNativeAd.getSlotId());
        // 渠道ID
        eventMap.put("dspType", String.valueOf(imNativeAd.getDspType()));
        // 关联广告位ID
        eventMap.put("associatedSlotId", imNativeAd.getDspSlotId());
        // AdClick
        eventMap.put("action", String.valueOf(2));
        // 来源检测方式：2-下载按钮
        eventMap.put("clickType", String.valueOf(2));

        // The same click goes to two reporters: the analytics map built above and the legacy media
        // report, which uses the ad's event tracks.
        AnalyticsReporter.reportLoadAdInfo(eventMap);
        MediaReporter.reportClickLegacy("1", imNativeAd.getImEventTrack(), imNativeAd.getImEventTracks(), "click", "install");
    }

    protected void download() {
        LogHolder.logger.i(TAG, "download");
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "download imNativeAd null ");
            return;
        }
        // Ads where isPpsAd holds keep their own download state inside ppsDownloadButton, so the
        // tap is simply forwarded to it and state is not touched.
        if (isPpsAd()) {
            LogHolder.logger.i(TAG, "download pss");
            ppsDownloadButton.performClick();
        } else {
            LogHolder.logger.i(TAG, "download other and current state: " + state);
            if (imNativeAd.getAppInfo() == null) {
                LogHolder.logger.e(TAG, "download appInfo null");
                return;
            }
            // One tap on a fresh ad goes NORMAL to WAIT_DOWNLOAD and starts the download; onStart
            // then makes it DOWNLOADING, and a second tap pauses it and sets USER_PAUSE. A third
            // tap calls resume, and onResume sets WAIT_DOWNLOAD, so a fourth tap pauses again.
            // DOWNLOADED, INSTALLING, INSTALLED and INSTALL_ERROR ignore taps.
            switch (state) {
                case NORMAL:
                case DOWNLOAD_ERROR:
                    LogHolder.logger.i(TAG, "download other ad use agd");
                    state = ButtonState.WAIT_DOWNLOAD;
                    // agdDownloadParams is filled by queryDownloadProgressBeforeDownload, which
                    // setImNativeAd runs at once while the window is visible.
                    agdClient.download(getContext(), agdDownloadParams);
                    break;
                case PAUSE: // 暂停态，可更新文案的状态和步骤
                case USER_PAUSE: // 由于用户点击引起的暂停状态
                    // state is not changed here; it changes when the client reports onResume.
                    agdClient.resume();
                    break;
                case DOWNLOADING:
                case WAIT_DOWNLOAD:
                    agdClient.pause();
                    state = ButtonState.USER_PAUSE;
                    break;
                default:
                    // ignore
            }
        }
    }

    /**
     * Needs an ad with app info; without it nothing is queried and agdDownloadParams stays as it
     * was.
     */
    protected void queryDownloadProgressBeforeDownload() {
        if (imNativeAd == null || imNativeAd.getAppInfo() == null) {
            LogHolder.logger.i(TAG, "get app info is empty");
            return;
        }
        if (agdDownloadParams == null) {
            agdDownloadParams = new AgdDownloadClient.DownloadParams();
        }
        // The same params object is reused and refreshed on each query, so a newly bound ad
        // replaces the old package name and download params.
        agdDownloadParams.setPackageName(imNativeAd.getAppInfo().getPackageName());
        agdDownloadParams.setDownloadParams(getDownloadParams());
        // Created once per button and kept, so a later query or rebinding keeps the same state
        // listener.
        if (agdDownloadCallback == null) {
            LogHolder.logger.i(TAG, "callback init for download button");
            agdDownloadCallback = new AgdDownloadCallback();
        }
        agdClient.setDownloadCallback(agdDownloadCallback);
        agdClient.query(getContext(), agdDownloadParams);
    }

    private String getDownloadParams() {
        // Falls back to an empty string when the app info or its download param is missing.
        if (imNativeAd.getAppInfo() != null && imNativeAd.getAppInfo().getDownloadParam() != null) {
            return imNativeAd.getAppInfo().getDownloadParam().getDownloadParams();
        }
        return "";
    }

    protected void setProgressButtonText(String text) {
        // Posted so the change runs on the view's message queue even when called from a download
        // callback thread.
        post(() -> {
            progressButton.setText(text);
            progressButton.setTextColor(imDownloadButtonStyle.getNormalTextColor());
            progressButton.setContentDescription(text);
        });
    }

    protected void setPpsOpenButtonText(String text) {
        post(() -> {
            ppsOpenButton.setText(text);
            ppsOpenButton.setTextColor(imDownloadButtonStyle.getNormalTextColor());
            ppsOpenButton.setContentDescription(text);
        });
    }

    public void setImDownloadButtonStyle(ImDownloadButtonStyle imDownloadButtonStyle) {
        if (imDownloadButtonStyle != null) {
            this.imDownloadButtonStyle = imDownloadButtonStyle;
        }
    }

    public void setImNativeAd(ImNativeView imNativeView, NativeAd nativeAd) {
        LogHolder.logger.i(TAG, "setImNativeAd");
        imNativeAd = nativeAd;
        nativeView = imNativeView;
        // Rebinding clears the old child, so only the button chosen below is ever attached.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // 给 ImNativeView触发渲染能力，在这里再进行状态更新
        if (imNativeView != null) {
            // Registers this button with the host view before the PPS branch asks it for its
            // PPSNativeView.
            imNativeView.setImDownloadButton(this);
        }

        // Two children can be attached only through different calls: the PPS branch adds
        // ppsDownloadButton or ppsOpenButton and hides progressButton, and the other branch adds
        // progressButton.
        if (isPpsAd()) {
            LogHolder.logger.i(TAG, "setImNativeAd pps");
            progressButton.setVisibility(View.GONE);
            // The caller's DownloadCallback is read at this moment, so setDownloadCallback must
            // come before setImNativeAd for this registration to include it.
            initPpsDownloadCallback();
            if (nativeAd != null) {
                if (isPpsAdNeedDownload()) {
                    ppsDownloadButton.setVisibility(View.VISIBLE);
                    showPpsAdDownloadButton(nativeAd.getNativeAd());
                } else {
                    ppsOpenButton.setVisibility(View.VISIBLE);
                    showPpsOpenButton(nativeAd.getNativeAd(), ppsOpenButton);
                }
            }
        } else {
            LogHolder.logger.i(TAG, "setImNativeAd other");
            ppsDownloadButton.setVisibility(View.GONE);
            progressButton.setVisibility(View.VISIBLE);
            if (nativeAd != null) {
                showOtherAdDownloadButton(progressButton);
            }
        }
        // Set even when nativeAd is null. From now on, each time the window becomes visible a
        // progress query runs; a window that is visible already gets one now.
        buttonInitialled = true;
        // A window that is not visible yet gets its query from onWindowVisibilityChanged instead.
        if (getWindowVisibility() == View.VISIBLE) {
            queryDownloadProgressBeforeDownload();
        }
    }

    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    private void initPpsDownloadCallback() {
        // Keyed by the ad's unique id; imNativeAd is non-null here because only the PPS branch of
        // setImNativeAd calls this.
        DownloadCallbackUtil.addDownloadCallback(getContext(), imNativeAd.getUniqueId(), callback);
    }

    protected boolean isPpsAd() {
        // A null ad is never treated as PPS, so download() and the callbacks take the other-ad
        // branch for it.
        return imNativeAd != null && imNativeAd.getDspType() == 0;
    }

    protected NativeAd getImNativeAd() {
        return imNativeAd;
    }

    /**
     * ppsAd 的窗口广告不展示下载按钮
     * ppsAd 的应用广告，已安装的，展示图标类的打开按钮
     * ppsAd 的应用广告，未安装"或者"未安装（含失败,暂停等），展示文字类的下载按钮
     *
     * @return true展示ppsDownloadButton, false展示ProgressButton
     */
    protected boolean isPpsAdNeedDownload() {
        // An ad with no inner IAd falls back to the open button, and an empty package name counts
        // as not installed, so an app ad then shows the download button.
        if (!isPpsAd()) {
            return false;
        }
        IAd iad = imNativeAd.getNativeAd();
        if (iad == null) {
            return false;
        }
        String pkgName = "";
        if (imNativeAd.getAppInfo() != null) {
            pkgName = imNativeAd.getAppInfo().getPackageName();
        }
        boolean isApp = iad.getCreativeType() > PPS_SHOW_DOWNLOAD_BUTTON_BASE;

        return isApp && !isInstalled(pkgName);
    }

    protected boolean isInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            LogHolder.logger.i(TAG, "context or packageName is null");
            return false;
        }
        try {
            // Any lookup failure, whether name not found or a runtime error from the package
            // manager, is read as not installed.
            PackageManager pm = getContext().getPackageManager();
            pm.getPackageInfo(pkgName, 16);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogHolder.logger.e(TAG, "isAppInstall: false");
            return false;
        }
    }

    // pps广告已安装的状态下，构建一个打开的图标按钮
    private void showPpsOpenButton(INativeAd nativeAd, ProgressButton button) {
        // Shares its setup with showPpsAdDownloadButton but shows a ProgressButton carrying
        // idleText instead of an AppDownloadButton.
        LogHolder.logger.i(TAG, "showPpsOpenButton");
        if (nativeAd == null) {
            LogHolder.logger.e(TAG, "showPpsAd nativeAd null");
            return;
        }
        // Without a host view or its PPSNativeView nothing is registered and no button is added,
        // so the container stays empty.
        PPSNativeView ppsNativeView = nativeView == null ? null : nativeView.getPpsNativeView();
        if (ppsNativeView == null) {
            LogHolder.logger.e(TAG, "showPpsAd ppsNativeView null");
            return;
        }
        // The ad must be registered with the native view before the button is added.
        ppsNativeView.setVisibility(View.VISIBLE);
        ppsNativeView.register(nativeAd);

        showOtherAdDownloadButton(button);
    }

    /**
     * Used both for other ads and for the PPS open button, so the two share every style value
     * below.
     */
    private void showOtherAdDownloadButton(ProgressButton button) {
        LogHolder.logger.i(TAG, "showOtherAd");
        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // The button is added before its padding and text are set; all values come from the
        // setters and are read only here, so later setter calls need another setImNativeAd.
        button.setLayoutParams(layout);

        // 在viewgroup中添加这个按钮就可以显示了
        addView(button, layout);

        // Padding is stored in dp and converted to pixels for each side at this point.
        button.setPadding(CommerceDeviceUtils.dpToPx(getContext(), paddingLeft),
            CommerceDeviceUtils.dpToPx(getContext(), paddingTop),
            CommerceDeviceUtils.dpToPx(getContext(), paddingRight),
            CommerceDeviceUtils.dpToPx(getContext(), paddingBottom));

        button.setTextSize(textSize);
        button.setFontFamily(fontFamily);
        button.setFixedWidth(fixedWidth);
        button.setMinWidth(minWidth);
        button.setMaxWidth(maxWidth);

        // Every newly attached button starts with idleText and the normal style; the callbacks
        // change it from there.
        button.setText(idleText);
        button.setContentDescription(idleText);
        button.setTextColor(imDownloadButtonStyle.getNormalTextColor());
        button.setProgressDrawable(imDownloadButtonStyle.getNormalBgDrawable());
    }

    // pps的应用广告 且 未安装 与 安装失败 走这个方法
    private void showPpsAdDownloadButton(INativeAd nativeAd) {
        // Needs both the inner ad and the host's PPSNativeView; if either is missing the button is
        // not added.
        LogHolder.logger.i(TAG, "showPpsAd");
        if (nativeAd == null) {
            LogHolder.logger.e(TAG, "showPpsAd nativeAd null");
            return;
        }
        PPSNativeView ppsNativeView = nativeView == null ? null : nativeView.getPpsNativeView();
        if (ppsNativeView == null) {
            LogHolder.logger.e(TAG, "showPpsAd ppsNativeView null");
            return;
        }
        ppsNativeView.setVisibility(View.VISIBLE);
        ppsNativeView.register(nativeAd);

        // Gets the same padding, text size, font and width limits as showOtherAdDownloadButton,
        // but colors come from the style object passed to the button itself.
        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        ppsDownloadButton.setLayoutParams(layout);
        ppsDownloadButton.setPadding(CommerceDeviceUtils.dpToPx(getContext(), paddingLeft),
            CommerceDeviceUtils.dpToPx(getContext(), paddingTop),
            CommerceDeviceUtils.dpToPx(getContext(), paddingRight),
            CommerceDeviceUtils.dpToPx(getContext(), paddingBottom));
        ppsDownloadButton.setTextSize(textSize);
        ppsDownloadButton.setFontFamily(fontFamily);
        ppsDownloadButton.setFixedWidth(fixedWidth);
        ppsDownloadButton.setMinWidth(minWidth);
        ppsDownloadButton.setMaxWidth(maxWidth);
        ppsDownloadButton.setAppDownloadButtonStyle(imDownloadButtonStyle);
        // Refreshed before it is attached so the first text shown, passed through the text
        // watcher, matches the current install or download status.
        ppsDownloadButton.refreshStatus();

        // 在viewgroup中添加这个按钮就可以显示了
        addView(ppsDownloadButton, layout);
        // 将这个按钮注册到广告view中，点击时会触发点击
        ppsDownloadButton.setNativeAd(nativeAd);
        // Registering the button with the native view lets its clicks go through the native view's
        // ad handling.
        ppsNativeView.register(ppsDownloadButton);
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Values are in dp and only take effect the next time a button is built in setImNativeAd.
     */
    public void setTextPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Read live by the text watcher and by the error callback, and also used as the first text on
     * each newly built button.
     */
    public void setIdleText(String idleText) {
        this.idleText = idleText;
    }

    public void setDownloadedText(String downloadedText) {
        this.downloadedText = downloadedText;
    }

    public void setInstallingText(String installingText) {
        this.installingText = installingText;
    }

    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    // 其他广告
    // 补充状态刷新机制
    protected class AgdDownloadCallback implements DownloadCallback {
        /**
         * Turns AgdDownloadClient events into ButtonState changes and ProgressButton updates,
         * forwarding each one to the caller's callback first when that callback is set. Except in
         * onStart and onProgress, state is written inside a post(), so it changes on the view's
         * message queue, after the forwarded call returns.
         */
        @Override
        public void onStart() {
            LogHolder.logger.i(TAG, "download other ad use agd,onStart");

            if (callback != null) {
                callback.onStart();
            }

            // A start while in PAUSE only restores the progress look and keeps PAUSE, so the next
            // tap still resumes; in any other state the start makes it DOWNLOADING.
            if (state == ButtonState.PAUSE) {
                post(() -> {
                    LogHolder.logger.i(TAG, "setProgressDrawable: progress");
                    progressButton
                        .setProgressDrawable(imDownloadButtonStyle.getProgressBgDrawable());
                    progressButton
                        .setTextColor(imDownloadButtonStyle.getProcessingTextColor());
                });
                return;
            }
            state = ButtonState.DOWNLOADING;
        }

        @Override
        public void onSuccess() {
            LogHolder.logger.i(TAG, "download other ad use agd,onSuccess");

            // INSTALLED is terminal for taps: download() ignores it.
            post(new Runnable() {
                @Override
                public void run() {
                    state = ButtonState.INSTALLED;

                    if (!isPpsAd()) {
                        progressButton
                            .setProgressDrawable(
                                imDownloadButtonStyle.getProgressBgDrawable());
                        progressButton.setText(installedText);
                        progressButton.setContentDescription(installedText);
                        progressButton.setTextColor(
                            imDownloadButtonStyle.getNormalTextColor());
                    }

                }
            });

            // Forwarded after the post is queued, so the caller can run before the button shows
            // its installed text.
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress);
            }

            // Exactly 100 counts as done; for example 42 keeps DOWNLOADING and shows "42%" with a
            // 42 progress fill, while 100 shows downloadedText with the normal background.
            if (progress == 100) {
                state = ButtonState.DOWNLOADED;
            } else {
                state = ButtonState.DOWNLOADING;
            }

            if (!isPpsAd()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogHolder.logger.i(TAG, "progressButton: requestFocus");
                        // The posted block reads state when it runs, so a later event that changed
                        // state in between decides which branch is shown.
                        if (state == ButtonState.DOWNLOADED) {
                            LogHolder.logger.i(TAG, "download other ad use agd, downloaded");
                            progressButton.setProgressDrawable(
                                imDownloadButtonStyle.getNormalBgDrawable());
                            progressButton.setText(downloadedText);
                            progressButton.setContentDescription(downloadedText);
                            progressButton
                                .setTextColor(imDownloadButtonStyle.getNormalTextColor());
                        } else {
                            // 只有下载过程中才会调用该分支
                            progressButton
                                .setProgressDrawable(
                                    imDownloadButtonStyle.getProgressBgDrawable());
                            LogHolder.logger.i(TAG, "setProgressDrawable: progress");
                            progressButton.setProgress(progress);
                            progressButton.setText(progress + "%");
                            progressButton.setContentDescription(progress + "%");
                            progressButton.setTextColor(
                                imDownloadButtonStyle.getProcessingTextColor());
                            LogHolder.logger.i(TAG,
                                "download other ad use agd," + "progress " + progress);
                        }
                        ImDownloadButton.this.invalidate();
                    }
                });
                LogHolder.logger.i(TAG, "post progress");
            }

        }

        @Override
        public void onPause() {
            LogHolder.logger.i(TAG, "download other ad use agd,onPause");

            if (callback != null) {
                callback.onPause();
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (!isPpsAd()) {
                        // 用户主动暂停的状态保持不变
                        if (state != ButtonState.USER_PAUSE) {
                            // An outside pause becomes PAUSE, while a pause the user caused stays
                            // USER_PAUSE; download() resumes on a tap in either case.
                            state = ButtonState.PAUSE;
                        }
                        progressButton
                            .setProgressDrawable(
                                imDownloadButtonStyle.getProgressBgDrawable());
                        progressButton.setText(pauseText);
                        progressButton.setContentDescription(pauseText);
                        progressButton
                            .setTextColor(imDownloadButtonStyle.getProcessingTextColor());
                    }
                }
            });

        }

        @Override
        public void onResume() {
            LogHolder.logger.i(TAG, "download other ad use agd,onResume");

            if (callback != null) {
                callback.onResume();
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // Returning to WAIT_DOWNLOAD means the next tap pauses instead of starting a
                    // second download.
                    state = ButtonState.WAIT_DOWNLOAD;
                }
            });
        }

        @Override
        public void onInstalling() {
            if (callback != null) {
                callback.onInstalling();
            }

            post(new Runnable() {
                @Override
                public void run() {
                    state = ButtonState.INSTALLING;

                    // Unlike the other callbacks, this one also checks the style for null before
                    // using it.
                    if (!isPpsAd() && imDownloadButtonStyle != null) {
                        progressButton.setText(installingText);
                        progressButton.setContentDescription(installingText);
                        progressButton.setTextColor(
                            imDownloadButtonStyle.getInstallingTextColor());
                        progressButton
                            .setProgressDrawable(
                                imDownloadButtonStyle.getInstallingBgDrawable());
                        LogHolder.logger
                            .i(TAG, "download other ad use agd,onInstalling ");
                    }
                }
            });

        }

        @Override
        public void onError(int code, ImDownLoadException exception) {
            LogHolder.logger
                .e(TAG, "download other ad use agd,onException code: " + code
                    + " exception: " + exception.getMessage());

            if (callback != null) {
                callback.onError(code, exception);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // An error during INSTALLING becomes INSTALL_ERROR, which download() ignores;
                    // any other error becomes DOWNLOAD_ERROR, where the next tap starts the
                    // download again. The button is re-enabled and reset to idleText.
                    setEnabled(true);
                    if (state == ButtonState.INSTALLING) {
                        state = ButtonState.INSTALL_ERROR;
                    } else {
                        // download error
                        state = ButtonState.DOWNLOAD_ERROR;
                    }
                    if (!isPpsAd()) {
                        progressButton
                            .setProgressDrawable(
                                imDownloadButtonStyle.getNormalBgDrawable());
                        progressButton.setText(idleText);
                        progressButton.setContentDescription(idleText);
                        progressButton
                            .setTextColor(imDownloadButtonStyle.getNormalTextColor());
                        LogHolder.logger
                            .i(TAG, "download other ad use agd," + "onException code: " + code
                                + " exception: " + exception.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Public numeric codes: 0 for success and 100 to 103 for the failure kinds named below.
     */
    public interface ButtonErrorCode {

        int SUCCESS = 0;

        int PARAMS_ERROR = 100;

        int DOWNLOAD_ERROR = 101;

        int INSTALL_ERROR = 102;

        int INIT_ERROR = 103;
    }

    /**
     * Only the other-ad path uses these; NORMAL is the start, and the AgdDownloadCallback events
     * plus taps in download() move between the rest.
     */
    enum ButtonState {
        NORMAL, WAIT_DOWNLOAD, DOWNLOADING, DOWNLOADED, DOWNLOAD_ERROR, USER_PAUSE, PAUSE, INSTALLING,
        INSTALLED, INSTALL_ERROR
    }

    /**
     * Callers must implement the progress, error, pause, resume, installing, success and start
     * events; the remaining three have empty defaults.
     */
    public interface DownloadCallback {
        void onProgress(int progress);

        void onError(int code, ImDownLoadException exception);

        default void onCancel() {
        }

        default void onDownloadSuccess() {
        }

        void onInstalling();

        void onPause();

        void onResume();

        default void onWait() {
        }

        void onSuccess();

        void onStart();
    }
}
