/*
 * PpsButtonHolder is a RelativeLayout that picks, styles and hosts the single ad button shown
 * inside an ImNativeAdButtonV2 container. init must run first. It stores the container, native
 * view, ad and style that the other methods read, then uses isNeedDownload to build either an SDK
 * download button or a plain open button. addView puts this holder into the container and then
 * puts the chosen button into this holder. On the download path, a PpsDownloadCallback relays
 * download events back to the container. Taps are intercepted so the container's preprocess step
 * can run before the button is clicked.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButton;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.broadcast.downloadbutton.NativeAdButtonStatus;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.ProgressButton;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.ButtonEventReporter;
import unnamed.ButtonHolder;
import unnamed.CommerceDeviceUtils;
import unnamed.DownloadCallbackUtil;
import unnamed.LogHolder;
import unnamed.MaybeNull;
import unnamed.NativeAd;

/**
 * @desc: pps广告按钮
 */
public class PpsButtonHolder extends RelativeLayout implements ButtonHolder {
    /**
     * Log tag used by the holder and by the nested callback.
     */
    private static final String TAG = "PpsButtonHolder";

    /**
     * Creative types at or below this value never get a download button. For example, type 100
     * gives the open button, while type 101 moves on to the install check.
     */
    private static final int PPS_SHOW_DOWNLOAD_BUTTON_BASE = 100;

    /**
     * Container passed to init. It supplies the Context for both buttons, receives this holder in
     * addView, and gets READY and download events. It stays null until init gets past its guards.
     */
    private ImNativeAdButtonV2 imNativeAdButtonV2;

    /**
     * 原生广告
     */
    private NativeAd imNativeAd;

    /**
     * 原生广告的view容器
     */
    private ImNativeView imNativeView;

    /**
     * 文字按钮样式
     */
    private ButtonStyle buttonStyle;
    /**
     * Text-size calculator built from this view's own context when the holder is constructed.
     * getTextSizeSp overwrites its paddings, size and text on every call.
     */
    private ButtonTextStyle buttonTextStyle = new ButtonTextStyle(getContext());

    /**
     * 需要下载的按钮
     */
    private AppDownloadButton downloadButton;

    /**
     * 不需要下载的按钮
     */
    private ProgressButton openButton;

    /**
     * All four constructors only forward to RelativeLayout. Every field except buttonTextStyle
     * stays unset until init is called.
     */
    public PpsButtonHolder(Context context) {
        super(context);
    }

    public PpsButtonHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PpsButtonHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PpsButtonHolder(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the download-capable button and stores it in downloadButton. Padding values from the
     * style are in dp and are converted to pixels with the container's context. Text size, font,
     * width limits and the SDK button style are copied across as they are.
     */
    private AppDownloadButton initDownloadButton() {
        downloadButton = new AppDownloadButton(imNativeAdButtonV2.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadButton.setLayoutParams(layoutParams);
        // 初始化按钮样式
        downloadButton.setPadding(CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                        buttonStyle.getPaddingLeft()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingTop()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingRight()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                        buttonStyle.getPaddingBottom()));
        downloadButton.setTextSize(buttonStyle.getTextSize());
        downloadButton.setFontFamily(buttonStyle.getFontFamily());
        downloadButton.setFixedWidth(buttonStyle.isFixedWidth());
        downloadButton.setMinWidth(buttonStyle.getMinWidth());
        downloadButton.setMaxWidth(buttonStyle.getMaxWidth());
        downloadButton.setAppDownloadButtonStyle(buttonStyle.getImDownloadButtonStyle());
        // 按下载状态替换成样式中配置的文字
        downloadButton.setButtonTextWatcher((text, status) -> {
            if (!TextUtils.isEmpty(buttonStyle.getIdleText()) && AppStatus.DOWNLOAD == status) {
                downloadButton.setContentDescription(buttonStyle.getIdleText());
                return buttonStyle.getIdleText();
            }
            if (!TextUtils.isEmpty(buttonStyle.getInstalledText()) && AppStatus.INSTALLED == status) {
                downloadButton.setContentDescription(buttonStyle.getInstalledText());
                return buttonStyle.getInstalledText();
            }
            if (!TextUtils.isEmpty(buttonStyle.getInstallingText()) && AppStatus.INSTALLING == status) {
                downloadButton.setContentDescription(buttonStyle.getInstallingText());
                return buttonStyle.getInstallingText();
            }
            if (!TextUtils.isEmpty(buttonStyle.getPauseText()) && AppStatus.PAUSE == status) {
                downloadButton.setContentDescription(buttonStyle.getPauseText());
                return buttonStyle.getPauseText();
            }
            if (!TextUtils.isEmpty(buttonStyle.getDownloadedText()) && AppStatus.DOWNLOADED == status) {
                downloadButton.setContentDescription(buttonStyle.getDownloadedText());
                return buttonStyle.getDownloadedText();
            }
            return text;
        });

        // 将downloadButton注册到ImNativeView上
        imNativeView.getPpsNativeView().register(downloadButton);

        downloadButton.setNativeAd(imNativeAd.getNativeAd());
        // Runs after setNativeAd, so the refreshed status belongs to this ad.
        downloadButton.refreshStatus();
        // The callback is added with the application context and keyed by the ad's unique id.
        initPpsDownloadCallback();
        LogHolder.LOGGER.i(TAG, "success to init download button");

        return downloadButton;
    }

    /**
     * Builds the button used when no download is needed. It shares the padding and size setup of
     * initDownloadButton, but shows a fixed open text in the normal colours of the download style
     * and has no status-based text watcher.
     */
    private ProgressButton initOpenButton() {
        openButton = new ProgressButton(imNativeAdButtonV2.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        openButton.setLayoutParams(layoutParams);

        // 初始化按钮样式
        openButton.setPadding(CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                        buttonStyle.getPaddingLeft()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingTop()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingRight()),
                CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                        buttonStyle.getPaddingBottom()));
        openButton.setTextSize(buttonStyle.getTextSize());
        openButton.setFontFamily(buttonStyle.getFontFamily());
        openButton.setFixedWidth(buttonStyle.isFixedWidth());
        openButton.setMinWidth(buttonStyle.getMinWidth());
        openButton.setMaxWidth(buttonStyle.getMaxWidth());

        // 设置按钮样式
        openButton.setText(buttonStyle.getOpenText());
        openButton.setContentDescription(buttonStyle.getOpenText());
        openButton.setTextColor(buttonStyle.getImDownloadButtonStyle().getNormalTextColor());
        openButton.setProgressDrawable(
                buttonStyle.getImDownloadButtonStyle().getNormalBgDrawable());
        // A click on the open button is passed on as a click on the ad's native view, so the ad's
        // own click handling runs, and then a button event is reported.
        openButton.setOnClickListener(view -> {
            LogHolder.LOGGER.i(TAG, "onClick triggered, performClick ppsNativeView");
            imNativeView.getPpsNativeView().performClick();
            ButtonEventReporter.report(imNativeAd, 2, 5, 0);
        });
        LogHolder.LOGGER.e(TAG, "success to init open button");

        // Only the open-button path broadcasts READY from this class. initDownloadButton has no
        // such broadcast.
        imNativeAdButtonV2.broadcast(NativeAdButtonStatus.READY);
        return openButton;
    }

    /**
     * When the ad has no app info, the package name is null. The callback uses the name only in
     * its log messages.
     */
    private void initPpsDownloadCallback() {
        String packageName;
        if (imNativeAd.getAppInfo() == null) {
            packageName = null;
        } else {
            packageName = imNativeAd.getAppInfo().getPackageName();
        }
        DownloadCallbackUtil.addDownloadCallback(
                imNativeAdButtonV2.getContext().getApplicationContext(), imNativeAd.getUniqueId(),
                new PpsDownloadCallback(packageName, imNativeAd, imNativeAdButtonV2));
    }

    /**
     * 检查是否安装了对应的应用.
     *
     * @return true-安装了，false-没有安装
     */
    private boolean isInstalled(String packageName) {
        // A null or empty package name counts as not installed, so isNeedDownload then chooses the
        // download button.
        if (TextUtils.isEmpty(packageName)) {
            LogHolder.LOGGER.i(TAG, "fail to check installed, empty packageName");
            return false;
        }

        // getPackageInfo throws NameNotFoundException when the package is absent. RuntimeException
        // is also caught, so any failed lookup is treated as not installed instead of propagating.
        try {
            imNativeAdButtonV2.getContext().getPackageManager()
                    .getPackageInfo(packageName,
                            PackageManager.GET_INSTRUMENTATION);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogHolder.LOGGER
                    .e(TAG, String.format(Locale.ENGLISH, "package no installed, packageName[%s]",
                            packageName));
            return false;
        }

        LogHolder.LOGGER
                .i(TAG, String.format(Locale.ENGLISH, "package installed, packageName[%s]",
                        packageName));
        return true;
    }

    @Override
    public void addView() {
        // Depends on a successful init, because both the container and the child button come from
        // there. The holder joins the container first and then receives its child.
        imNativeAdButtonV2.addView(this);
        View v = downloadButton;
        if (v == null) {
            v = openButton;
        }
        addView(v);
    }

    /**
     * Computes a label text size that fits the current button. A label ending in "..." returns 9
     * at once. getWidth and getHeight are 0 before layout, so the result is only meaningful once
     * the button has been measured.
     */
    @Override
    public float getTextSizeSp() {
        View buttonView = downloadButton != null ? downloadButton : openButton;
        String text = (downloadButton != null) ? downloadButton.getText().toString()
                : openButton.getText().toString();
        if (text.endsWith("...")) {
            return 9f;
        }
        // Start-side safe padding is a fixed 8dp. The end side reserves room for a cancel control:
        // half the button height plus 6dp (half of 12dp) plus 4dp. At density 1 with a 40px-high
        // button, that is 20 + 6 + 4 = 30px.
        int textSafePadding = CommerceDeviceUtils.dpToPx(getContext(), 8F);
        int textSafePaddingEndForCancel =
                buttonView.getHeight() / 2 + CommerceDeviceUtils.dpToPx(getContext(), 12F) / 2
                        + CommerceDeviceUtils.dpToPx(getContext(), 4F);
        buttonTextStyle.setTextSafePaddingStartForCancel(textSafePadding);
        buttonTextStyle.setTextSafePaddingEndForCancel(textSafePaddingEndForCancel);
        // The style's text size goes through pxToDp before it is handed to the calculator.
        buttonTextStyle.setTextSize(CommerceDeviceUtils.pxToDp(getContext(), buttonStyle.getTextSize()));
        buttonTextStyle.setText(text);
        AppStatus status = downloadButton != null ? downloadButton.getStatus()
                : openButton.getStatus();
        int paddingStart = CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                buttonStyle.getPaddingLeft());
        int paddingEnd = CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(),
                buttonStyle.getPaddingRight());
        // The cancel layout applies only while the download button is paused.
        boolean isCancel = AppStatus.PAUSE == status;
        // paddingX is the sum of the start and end horizontal padding. ButtonTextUtils picks each
        // side from the style padding and the safe padding, according to isCancel.
        int paddingX = ButtonTextUtils.getTextPadding(paddingStart, paddingStart,
                textSafePadding, isCancel);
        paddingX += ButtonTextUtils.getTextPadding(paddingEnd, paddingEnd,
                textSafePaddingEndForCancel, isCancel);
        return ButtonTextUtils.getAdaptiveButtonTextSize(paddingX, buttonView.getWidth(),
                buttonTextStyle);
    }

    /**
     * Returns null when init returned early, because neither button was built in that case.
     */
    @Override
    @MaybeNull
    public View getView() {
        return downloadButton == null ? openButton : downloadButton;
    }

    /**
     * Both guards return before any field is stored. A holder that fails them has no container, ad
     * or button, and the other methods expect these to be set.
     */
    @Override
    public void init(ImNativeAdButtonV2 imNativeAdButtonV2, ImNativeView imNativeView,
            NativeAd imNativeAd,
            ButtonStyle buttonStyle) {
        if (imNativeAd.getNativeAd() == null) {
            LogHolder.LOGGER.e(TAG, "fail to init PpsButtonHolder, nativeAd is null");
            return;
        }
        if (imNativeView.getPpsNativeView() == null) {
            LogHolder.LOGGER.e(TAG, "fail to init PpsButtonHolder, without ppsNativeView");
            return;
        }
        this.imNativeAdButtonV2 = imNativeAdButtonV2;
        this.imNativeView = imNativeView;
        this.imNativeAd = imNativeAd;
        this.buttonStyle = buttonStyle;

        // 按钮不响应这个点击事件
        setOnClickListener(null);

        // Exactly one button is built, and the other field is set to null, so calling init again
        // drops the previous button from this holder.
        if (isNeedDownload()) {
            downloadButton = initDownloadButton();
            openButton = null;
        } else {
            downloadButton = null;
            openButton = initOpenButton();
        }
    }

    /**
     * Reads the ad stored by init. A download is needed only when the creative type is above 100
     * and the app is not installed. For example, type 101 with the package present returns false.
     */
    @Override
    public boolean isNeedDownload() {
        IAd nativeAd = imNativeAd.getNativeAd();

        /*
         *原生广告的定制，当Creative类型大于100才显示下载按钮
         */
        if (nativeAd.getCreativeType() <= PPS_SHOW_DOWNLOAD_BUTTON_BASE) {
            LogHolder.LOGGER
                    .i(TAG,
                            String.format(Locale.ENGLISH, "no need to download, creative type[%d]",
                                    nativeAd.getCreativeType()));
            return false;
        }

        /*
         *已安装的不显示下载
         */
        String packageName =
                (imNativeAd.getAppInfo() == null) ? null : imNativeAd.getAppInfo().getPackageName();
        return !isInstalled(packageName);
    }

    /**
     * Without a preprocess callback, or while the download button is paused, no touch is
     * intercepted and the child handles the tap directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (imNativeAdButtonV2.getPreProcessCallback() == null) {
            LogHolder.LOGGER.d(TAG, "onInterceptTouchEvent no callback");
            return false;
        }

        if (downloadButton != null) {
            AppStatus status = downloadButton.getStatus();
            if (status != null && status.equals(AppStatus.PAUSE)) {
                LogHolder.LOGGER.d(TAG, "onInterceptTouchEvent PAUSE");
                return false;
            }
        }
        // Only ACTION_UP is consumed. Earlier events still reach the child, which then receives
        // ACTION_CANCEL from the framework, so its own click does not fire. The click comes only
        // from the runnable after preprocessing.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            /*
             * 预处理完成后再触发按钮点击
             */
            imNativeAdButtonV2.preprocess(new Runnable() {
                @Override
                public void run() {
                    LogHolder.LOGGER.d(TAG, "onInterceptTouchEvent run");

                    // The runnable reads the fields when it runs, so it clicks whichever button is
                    // set at that moment.
                    if (downloadButton != null) {
                        downloadButton.performClick();
                    } else if (openButton != null) {
                        openButton.performClick();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static, so it holds no reference to the holder. The container is held weakly, so this
     * registered callback does not keep it alive. Once the container is collected, events are only
     * logged, and some are still reported.
     */
    private static class PpsDownloadCallback implements ImDownloadButton.DownloadCallback {
        private String packageName;

        private NativeAd imNativeAd;

        private WeakReference<ImNativeAdButtonV2> imNativeAdButtonV2WeakReference;

        public PpsDownloadCallback(String packageName, NativeAd imNativeAd,
                ImNativeAdButtonV2 imNativeAdButtonV2) {
            this.packageName = packageName;
            this.imNativeAd = imNativeAd;
            this.imNativeAdButtonV2WeakReference = new WeakReference<>(imNativeAdButtonV2);
        }

        /**
         * Forwards the cancel to the container and reports a button event.
         */
        @Override
        public void onCancel() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onCancel, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onCancel();
            }
            ButtonEventReporter.report(imNativeAd, 2, 2, 5);
        }

        /**
         * Only logs. This event is neither forwarded to the container nor reported.
         */
        @Override
        public void onDownloadSuccess() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onDownloadSuccess, packageName [%s]",
                            packageName));
        }

        /**
         * Forwards the code and exception to the container but reports no event.
         */
        @Override
        public void onError(int errorCode, ImDownLoadException e) {
            LogHolder.LOGGER
                    .e(TAG, String.format(Locale.ENGLISH, "download onError, code[%d]", errorCode),
                            e);
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onError(errorCode, e);
            }
        }

        /**
         * Forwards and reports, like onCancel, onPause, onResume and onStart.
         */
        @Override
        public void onInstalling() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onInstalling, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onInstalling();
            }
            ButtonEventReporter.report(imNativeAd, 2, 2, 2);
        }

        @Override
        public void onPause() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onPause, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onPause();
            }
            ButtonEventReporter.report(imNativeAd, 2, 2, 3);
        }

        /**
         * Runs for every progress update. It logs each one and forwards it without reporting.
         */
        @Override
        public void onProgress(int progress) {
            LogHolder.LOGGER.i(TAG,
                    String.format(
                            Locale.ENGLISH, "download onProgress, packageName [%s], progress[%d]",
                            packageName, progress));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onProgress(progress);
            }
        }

        @Override
        public void onResume() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onResume, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onResume();
            }
            ButtonEventReporter.report(imNativeAd, 2, 2, 4);
        }

        @Override
        public void onStart() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onStart: [%s]", packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onStart();
            }
            ButtonEventReporter.report(imNativeAd, 2, 2, 1);
        }

        /**
         * Forwards to the container without reporting, like onWait below.
         */
        @Override
        public void onSuccess() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onSuccess, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onSuccess();
            }
        }

        @Override
        public void onWait() {
            LogHolder.LOGGER.i(TAG,
                    String.format(Locale.ENGLISH, "download onWait, packageName [%s]",
                            packageName));
            ImNativeAdButtonV2 imNativeAdButtonV2 = imNativeAdButtonV2WeakReference.get();
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.onWait();
            }
        }
    }
}
