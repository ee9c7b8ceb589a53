/*
 * Hosts the call-to-action button of a native app ad inside a RelativeLayout, and picks one of two
 * child buttons during init. The ad's purpose (quick app, reserve or app) comes from its DSP and
 * interaction types. For reserve and app ads, the package's installed state is checked once. An
 * app that is not installed gets an AgdDownloadButton, whose install and status callbacks are
 * forwarded to the owning ImNativeAdButtonV2 and reported; every other case gets a ProgressButton
 * that opens or reserves the target. Reserve buttons fetch their reservation state from a server
 * and update their text on the main thread. init must run before addView, getView or any click,
 * because they all read the fields it sets.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.agd.api.AgdDownloadButton;
import com.huawei.appgallery.agd.api.AgdDownloadButtonStyle;
import com.huawei.appgallery.agd.api.InstallResult;
import com.huawei.appgallery.agd.api.InstallResultListener;
import com.huawei.appgallery.agd.api.OnAppStatusChangedListener;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.interactivemedia.commerce.ads.nativead.R;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.constant.AdPurpose;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.constant.AppState;
import com.huawei.openalliance.ad.views.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppOrderStatusRequest;
import unnamed.ButtonActionReporter;
import unnamed.ButtonEventReporter;
import unnamed.ButtonHolder;
import unnamed.DeviceInfoUtils;
import unnamed.CommerceDeviceUtils;
import unnamed.DownloadParam;
import unnamed.LogHolder;
import unnamed.NativeAd;
import unnamed.NativeAdService;
import unnamed.NativeAdUtils;
import androidx.annotation.Nullable;
import unnamed.OaidHelper;
import unnamed.OrderConstants;
import unnamed.OrderStatusResponse;
import unnamed.ReportHttpClient;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;
import unnamed.Task;

public class AgdButtonHolder extends RelativeLayout implements ButtonHolder {
    private static final String TAG = "AgdButtonHolder";

    /**
     * Minimum gap in milliseconds between two handled clicks on the open/reserve button; a second
     * click within 500 ms of the last accepted one is dropped.
     */
    private static final long CLICK_MAX_INTERNAL = 500;

    /**
     * Minimum gap in milliseconds between two reservation status queries, so a query from init
     * followed closely by one from a visibility change sends only one request.
     */
    private static final long REQUEST_SERVER_MAX_INTERNAL = 600;

    /**
     * Device id type sent with the order status request when the udid is used; the udid is always
     * tried first.
     */
    private static final int DEVICE_ID_TYPE_UDID = 0;

    /**
     * Device id type sent when the udid is empty and the oaid is used instead.
     */
    private static final int DEVICE_ID_TYPE_OAID = 1;

    /**
     * Owning outer button; it supplies the Context for child views and receives every status and
     * result callback.
     */
    private ImNativeAdButtonV2 imNativeAdButtonV2;

    private NativeAd imNativeAd;

    private ButtonStyle buttonStyle;

    /**
     * After a successful init exactly one of this and agdDownloadButton is non-null, so getView,
     * addView and getTextSizeSp can choose by null check.
     */
    private ProgressButton openOrReserveButton;

    private AgdDownloadButton agdDownloadButton;

    /**
     * Derived once in init; isNeedDownload and isNeedReserveApp branch on it.
     */
    private AdPurpose adPurpose;

    /**
     * Assigned only in init and only for RESERVE and APP purposes, so it stays null for QUICK_APP;
     * volatile makes writes visible across threads.
     */
    private volatile AppState appState;

    /**
     * Wall-clock time of the last accepted status query; starting at 0 lets the first query
     * through.
     */
    private long lastReqReserveStatusTime = 0;

    /**
     * Wall-clock time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastOpenOrReserveBtnClickTime = 0;

    /**
     * Bound to the main looper so that reserve-button text changes coming from background
     * callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AgdButtonHolder(Context context) {
        super(context);
    }

    public AgdButtonHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgdButtonHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AgdButtonHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(ImNativeAdButtonV2 imNativeAdButtonV2, ImNativeView imNativeView,
                     NativeAd appNativeAd, ButtonStyle buttonStyle) {
        // Without appInfo the method returns before any field is set, so no child button is
        // created.
        if (appNativeAd.getAppInfo() == null) {
            LogHolder.LOG.error(TAG, "fail to init BuildInButtonHolder, empty imNativeAd.appInfo");
            return;
        }
        this.imNativeAdButtonV2 = imNativeAdButtonV2;
        this.imNativeAd = appNativeAd;
        this.buttonStyle = buttonStyle;

        // The purpose must be known before the install check and before isNeedDownload, because
        // both depend on it.
        adPurpose = getAdPurpose();

        // Example: a RESERVE ad whose package is already installed gets INSTALLED, so
        // isNeedReserveApp is false and the ProgressButton shows the open text instead.
        if (adPurpose == AdPurpose.RESERVE || adPurpose == AdPurpose.APP) {
            appState = isInstalled(appNativeAd.getAppInfo().getPackageName())?
                AppState.INSTALLED : AppState.NEED_DOWNLOAD;
        }

        // Only APP ads whose package is not installed get the download button; quick apps, reserve
        // ads and installed apps get the open/reserve button.
        if (isNeedDownload()) {
            agdDownloadButton = initAgdDownloadButton();
            // Clearing the other field keeps the one-of-two rule when init runs again on the same
            // holder.
            openOrReserveButton = null;
        } else {
            openOrReserveButton = initOpenOrReserveButton();
            agdDownloadButton = null;
        }
    }

    @Override
    public float getTextSizeSp() {
        if (openOrReserveButton != null) {
            // Converts px to dp with CommerceDeviceUtils; this path uses the configured style
            // size, while the download path reads the size back from the download button's
            // getPercentage() object.
            return  CommerceDeviceUtils.pxToDp(getContext(), buttonStyle.getTextSize());
        } else {
            return CommerceDeviceUtils.pxToDp(getContext(), agdDownloadButton.getPercentage().getTextSize());
        }
    }

    @Override
    @Nullable
    public View getView() {
        // May return null when init returned early and neither button was created.
        return agdDownloadButton == null ? openOrReserveButton : agdDownloadButton;
    }

    @Override
    public void addView() {
        // Attaches this holder to the outer button first, then places the chosen child inside it,
        // where the CENTER_IN_PARENT rule set on the child applies.
        imNativeAdButtonV2.addView(this);
        addView(agdDownloadButton == null? openOrReserveButton : agdDownloadButton);
    }

    @Override
    public int getReserveStatus() {
        // Returns -1 when the ad is not a pending reservation. Otherwise it returns 1 if the
        // button text equals the localized reserved string and 0 for any other text, including
        // before the server has replied.
        if (isNeedReserveApp()) {
            String reservedText = getResources().getString(R.string.button_app_reserved);
            return openOrReserveButton != null && openOrReserveButton.getText() != null
                    && reservedText.equals(openOrReserveButton.getText().toString()) ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * 变为可见时，同步预约状态
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        // Only a change to VISIBLE triggers a refresh; repeated calls are throttled inside
        // queryUpdateAppOrderStatus.
        if (visibility != VISIBLE) {
            return;
        }

        if (isNeedReserveApp()) {
            LogHolder.LOG.info(TAG, "onVisibilityChanged");
            queryUpdateAppOrderStatus(imNativeAd.getAppInfo().getAppId());
        }
    }

    /**
     * Maps result codes from the download library to callbacks on the outer button, using the
     * labels in its own log lines. Only cancel (0), download failure (1), install failure (2) and
     * success (3) are also reported as events. Codes 6, 8 and unknown codes only log or do
     * nothing.
     */
    private void processInstallResult(InstallResult installResult) {
        LogHolder.LOG.info(TAG, String.format(Locale.ENGLISH, "processInstallResult, " +
            "packageName [%s]", installResult.getPackageName()));
        switch (installResult.getCode()) {
            case 0:
                LogHolder.LOG.info(TAG, "download cancel");
                imNativeAdButtonV2.onCancel();
                ButtonEventReporter.report(imNativeAd, 3, 2, 5);
                break;
            case 1:
                ImDownLoadException exception = new ImDownLoadException("DOWNLOAD_FAILED", 101);
                LogHolder.LOG.error(TAG, String.format(Locale.ENGLISH, "download onError",
                    exception));
                // Download failure reaches onError with a fixed code, while install failure below
                // passes the raw result code, which is 2.
                imNativeAdButtonV2.onError(102, exception);
                ButtonEventReporter.report(imNativeAd, 3, 2, 8);
                break;
            case 2:
                exception = new ImDownLoadException("INSTALL_FAILED", 102);
                LogHolder.LOG.info(TAG, String.format(Locale.ENGLISH, "install fail", exception));
                imNativeAdButtonV2.onError(installResult.getCode(), exception);
                ButtonEventReporter.report(imNativeAd, 3, 2, 6);
                break;
            case 3:
                LogHolder.LOG.info(TAG, "install onSuccess");
                imNativeAdButtonV2.onSuccess();
                ButtonEventReporter.report(imNativeAd, 3, 2, 7);
                break;
            case 4:
                LogHolder.LOG.info(TAG, "processInstallResult DOWNLOADING");
                imNativeAdButtonV2.onDownloading();
                break;
            case 5:
                LogHolder.LOG.info(TAG, "processInstallResult DOWNLOAD_PAUSE");
                imNativeAdButtonV2.onPause();
                break;
            case 6:
                LogHolder.LOG.info(TAG, "processInstallResult DOWNLOAD_FINISH");
                break;
            case 7:
                LogHolder.LOG.info(TAG, "processInstallResult INSTALL_START");
                imNativeAdButtonV2.onInstalling();
                break;
            case 8:
                LogHolder.LOG.info(TAG, "processInstallResult INSTALLING");
                break;
            default:
                break;
        }
    }

    private AgdDownloadButton initAgdDownloadButton() {
        // The field is assigned here as well as returned, and init then assigns the same instance
        // again.
        agdDownloadButton = new AgdDownloadButton(imNativeAdButtonV2.getContext());
        agdDownloadButton.setButtonType(1);
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(imNativeAd.getAppInfo().getPackageName());
        // Download params are optional; without them the request carries only the package name.
        DownloadParam downloadParam = imNativeAd.getAppInfo().getDownloadParam();
        if (downloadParam != null) {
            LogHolder.LOG.info(TAG, "initAgdDownloadButton downloadParam " + downloadParam.getDownloadParams());
            request.setDownloadParams(downloadParam.getDownloadParams());
        } else {
            LogHolder.LOG.info(TAG, "initAgdDownloadButton downloadParam is null");
        }

        request.setSupportFunction(1);
        agdDownloadButton.setStartDownloadV2IPCRequest(request);
        // 在宿主中居中显示
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centering relies on this holder being a RelativeLayout that wraps the child.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        agdDownloadButton.setLayoutParams(layoutParams);
        // 文字大小
        agdDownloadButton.setTextSize((int) buttonStyle.getTextSize());
        // 最小宽度
        agdDownloadButton.setMinimumWidth(buttonStyle.getMinWidth());

        // Null when the style has no ImDownloadButtonStyle, in which case the library's default
        // state styles are kept.
        AgdDownloadButtonStyle agdDownloadButtonStyle = createAgdDownloadButtonStyle(buttonStyle);
        if (agdDownloadButtonStyle != null) {
            // 设置不同状态下的样式
            agdDownloadButton.setAgdDownloadButtonStyle(agdDownloadButtonStyle);
        }

        // 设置监听器，监听安装状态
        agdDownloadButton.refreshStatus();
        // The install result listener is set through a static method on AgdDownloadButton, while
        // the status listener below is set on this instance.
        AgdDownloadButton.setInstallResultListener(new InstallResultListenerImpl());
        agdDownloadButton.setAppStatusChangedListener(new AppStatusChangedListener());
        LogHolder.LOG.info(TAG, "success to init initAgdDownloadButton");
        return agdDownloadButton;
    }

    private AgdDownloadButtonStyle createAgdDownloadButtonStyle(ButtonStyle buttonStyle) {
        // Returning null here lets initAgdDownloadButton skip the style setter.
        ImDownloadButtonStyle style = buttonStyle.getImDownloadButtonStyle();
        if (style == null) {
            return null;
        }

        // Copies three state styles: normal, processing (while downloading) and waiting (while
        // installing).
        AgdDownloadButtonStyle append = new AgdDownloadButtonStyle(imNativeAdButtonV2.getContext());
        // 正常情况下的颜色
        append.getNormalStyle().setTextColor(style.getNormalTextColor());
        append.getNormalStyle().setBackground(style.getNormalBgDrawable());

        // 下载中的颜色
        append.getProcessingStyle().setTextColor(style.getProcessingTextColor());
        append.getProcessingStyle().setBackground(style.getProgressBgDrawable());

        // 安装时的颜色
        append.getWaitingStyle().setTextColor(style.getInstallingTextColor());
        append.getWaitingStyle().setBackground(style.getInstallingBgDrawable());

        return append;
    }

    /**
     * 初始化打开或预约按钮
     */
    private ProgressButton initOpenOrReserveButton() {
        LogHolder.LOG.debug(TAG, String.format(Locale.ENGLISH, "initDownloadButtonStyle, " +
            "adPurpose[%s], appState[%s]", adPurpose, appState));
        // Creating the button and assigning the field before the reserve query matters, because
        // updateReserveButtonStatusInner needs the field to be non-null.
        openOrReserveButton = new ProgressButton(imNativeAdButtonV2.getContext());
        // 在宿主中居中显示
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        openOrReserveButton.setLayoutParams(layoutParams);
        // Padding values in the style are in dp and are converted to px here, while the text size
        // is passed as stored.
        openOrReserveButton.setPadding(
            CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingLeft()),
            CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingTop()),
            CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingRight()),
            CommerceDeviceUtils.dpToPx(imNativeAdButtonV2.getContext(), buttonStyle.getPaddingBottom()));

        openOrReserveButton.setTextSize(buttonStyle.getTextSize());
        openOrReserveButton.setFontFamily(buttonStyle.getFontFamily());
        openOrReserveButton.setFixedWidth(buttonStyle.isFixedWidth());
        openOrReserveButton.setMinWidth(buttonStyle.getMinWidth());
        openOrReserveButton.setMaxWidth(buttonStyle.getMaxWidth());
        // Reuses the normal text color and background of the download style for this button.
        openOrReserveButton.setTextColor(
                buttonStyle.getImDownloadButtonStyle().getNormalTextColor());
        openOrReserveButton.setProgressDrawable(
                buttonStyle.getImDownloadButtonStyle().getNormalBgDrawable());

        // Reserve ads get no text here; queryUpdateAppOrderStatus sets it once the server replies
        // or the request fails, and the content description starts as the reserve text.
        if (isNeedReserveApp()) {
            LogHolder.LOG.info(TAG, "initOpenOrReserveButton");
            openOrReserveButton.setContentDescription(buttonStyle.getReserveText());
            queryUpdateAppOrderStatus(imNativeAd.getAppInfo().getAppId());
        } else {
            openOrReserveButton.setText(buttonStyle.getOpenText());
            openOrReserveButton.setContentDescription(buttonStyle.getOpenText());
        }

        // Debounce example: after an accepted click at 1000 ms, a click at 1300 is dropped (300 <
        // 500) and the stored time stays 1000; a click at 1600 is accepted (600 ≥ 500).
        openOrReserveButton.setOnClickListener(v -> {
            LogHolder.LOG.debug(TAG, "setOnClickListener");
            long now = System.currentTimeMillis();
            if (now - lastOpenOrReserveBtnClickTime < AgdButtonHolder.CLICK_MAX_INTERNAL) {
                return;
            }
            lastOpenOrReserveBtnClickTime = now;

            // Reserve or open is decided at click time, from the purpose and the install state
            // found in init.
            if (isNeedReserveApp()) {
                reserve();
            } else {
                open();
            }
        });
        return openOrReserveButton;
    }

    @Override
    public boolean isNeedDownload() {
        // Only APP ads can need a download; a null appState counts as not installed.
        switch (adPurpose) {
            case APP:
                return appState == null || appState != AppState.INSTALLED;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a preprocess callback nothing is intercepted, and the child handles its own
        // touches.
        if (imNativeAdButtonV2.getPreProcessCallback() == null) {
            LogHolder.LOG.debug(TAG, "onInterceptTouchEvent no callback");
            return false;
        }

        // 暂停，直接返回给底层点击事件处理
        if (agdDownloadButton != null && agdDownloadButton.getAppStatus().getCode() == 5) {
            LogHolder.LOG.debug(TAG, "onInterceptTouchEvent DOWNLOAD_PAUSE");
            return false;
        }

        // DOWN and MOVE pass through, so the child still gets the start of the gesture; only the
        // release is taken over.
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // The outer button decides when to run the Runnable, which replays the click on whichever
        // child exists.
        imNativeAdButtonV2.preprocess(new Runnable() {
            @Override
            public void run() {
                LogHolder.LOG.debug(TAG, "onInterceptTouchEvent run");
                if (agdDownloadButton != null) {
                    agdDownloadButton.performClick();
                } else if (openOrReserveButton != null) {
                    openOrReserveButton.performClick();
                }
            }
        });
        // Returning true on ACTION_UP makes the framework send ACTION_CANCEL to the child, so the
        // child's own click does not fire and only the replayed performClick acts.
        return true;
    }

    private AppOrderStatusRequest buildAppOrderStatusReq(String appId) {
        // Queries a single app id, identified by udid, or by oaid when the udid is empty. If both
        // are empty the device id is left unset, which queryUpdateAppOrderStatus checks before
        // sending.
        AppOrderStatusRequest request = new AppOrderStatusRequest();
        Context context = getContext().getApplicationContext();
        String udid = DeviceInfoUtils.getUdid(context);
        if (!TextUtils.isEmpty(udid)) {
            request.setDeviceId(udid);
            request.setDeviceIdType(DEVICE_ID_TYPE_UDID);
        } else {
            // try oaid
            String oaid = OaidHelper.getInstance().getOaid(context);
            if (!TextUtils.isEmpty(oaid)) {
                request.setDeviceId(oaid);
                request.setDeviceIdType(DEVICE_ID_TYPE_OAID);
            } else {
                LogHolder.LOG.warn(TAG, "buildAppOrderStatusReq device info is empty");
            }
        }
        List<String> appids = new ArrayList<>();
        appids.add(appId);
        request.setAppids(appids);
        return request;
    }

    private AdPurpose getAdPurpose() {
        // Example: dspType 3 with interactType 4 and not a fast app gives RESERVE. Any DSP type
        // other than 2, 3 or 4 gives APP without reading the interaction type.
        int dspType = imNativeAd.getDspType();
        // 按交互类型判断用途
        if (dspType == 2 || dspType == 3 || dspType == 4) {
            int interactType = imNativeAd.getInteractType();
            // The fast-app check comes first, so it wins even when the interaction type is 4.
            if (NativeAdUtils.isFastApp(interactType, imNativeAd.getAppInfo().getPackageType())) {
                return AdPurpose.QUICK_APP;
            } else if (interactType == 4) {
                return AdPurpose.RESERVE;
            } else {
                return AdPurpose.APP;
            }
        } else {
            // 其他类型默认为应用
            return AdPurpose.APP;
        }
    }

    private NativeAdService getIImNativeClient() {
        // Looks up the service on every call instead of caching it.
        return ServiceManager.getInstance().lookup("CommerceNative").getService(NativeAdService.class);
    }

    /**
     * 查询广告app的预约状态
     */
    private void queryUpdateAppOrderStatus(String appId) {
        long now = System.currentTimeMillis();
        // A call within 600 ms of the last accepted one returns without a request or a text
        // change; for example, a query at 0 ms from init makes a visibility change at 200 ms do
        // nothing.
        if (now - lastReqReserveStatusTime < REQUEST_SERVER_MAX_INTERNAL) {
            return;
        }
        lastReqReserveStatusTime = now;

        AppOrderStatusRequest req = buildAppOrderStatusReq(appId);
        // Without a device id the server is not asked, and the button falls back to the plain
        // reserve text so it is not left empty.
        if (TextUtils.isEmpty(req.getDeviceId())) {
            LogHolder.LOG.error(TAG, "queryUpdateAppOrderStatus device info is empty");
            updateReserveButtonStatus(buttonStyle.getReserveText());
            return;
        }

        LogHolder.LOG.info(TAG, "load app reserve status from server, request:" + req);
        try {
            Task<OrderStatusResponse> task =
                ReportHttpClient.send(req, OrderStatusResponse.class, true);
            // Reserved text is shown only when the task succeeds, the rtnCode equals the success
            // code and the ordered list contains this appId. Every other outcome shows the plain
            // reserve text. updateReserveButtonStatus handles whichever thread this listener runs
            // on.
            task.addOnCompleteListener(orderTask -> {
                if (orderTask.isSuccessful()) {
                    OrderStatusResponse result = orderTask.getResult();
                    LogHolder.LOG.info(TAG, "get reserve status from server, response:" + result);
                    if (result != null
                        && OrderConstants.SUCCESS_CODE.equals(result.getRtnCode())) {
                        List<String> list = result.getOrdered();
                        if (list != null && list.contains(appId)) {
                            updateReserveButtonStatus(getResources().getString(R.string.button_app_reserved));
                        } else {
                            updateReserveButtonStatus(buttonStyle.getReserveText());
                        }
                    } else {
                        LogHolder.LOG.error(TAG, "rtnCode is not success.");
                        updateReserveButtonStatus(buttonStyle.getReserveText());
                    }
                } else {
                    updateReserveButtonStatus(buttonStyle.getReserveText());
                    LogHolder.LOG.error(TAG, "get reserve status from server failed, "
                        + orderTask.getException());
                }
            });
        } catch (Exception e) {
            // A synchronous exception from send also falls back to the reserve text.
            updateReserveButtonStatus(buttonStyle.getReserveText());
            LogHolder.LOG.error(TAG, "get reserve status from server exception", e);
        }
    }

    /**
     * 执行预约
     */
    private void reserve() {
        // The install type depends on the current button text: "0020" when it already shows the
        // reserved string and "0130" otherwise.
        String installType = "0130";
        if (getResources().getString(R.string.button_app_reserved).equals(
                openOrReserveButton.getText().toString())) {
            installType = "0020";
            LogHolder.LOG.info(TAG, "reserved ");
        }
        LogHolder.LOG.info(TAG, "reserve installType: " + installType);
        // The callback forwards the result code to the outer button, and only code 10000 switches
        // the text to reserved; other codes leave the text as it is.
        getIImNativeClient().reserve(imNativeAd,  new ReserveRequest(installType), (pkg, code) -> {
            LogHolder.LOG.info(TAG, String.format(Locale.ENGLISH, "reserve finish, " +
                "pkg[%s], code[%d]", pkg, code));
            if (imNativeAdButtonV2 != null) {
                imNativeAdButtonV2.notifyReserveResult(code);
            }

            if (code == 10000) {
                updateReserveButtonStatus(getResources().getString(R.string.button_app_reserved));
            }
        });

        // The event is reported as soon as the request is handed to the service, before its result
        // arrives.
        ButtonEventReporter.report(imNativeAd, 2, 3, 0);
    }

    private void open() {
        // Reached for quick apps, installed apps and installed reserve apps alike, but the
        // separate open action report is skipped for quick apps.
        getIImNativeClient().open(imNativeAd);
        ButtonEventReporter.report(imNativeAd, 2, 5, 0);
        if (adPurpose != AdPurpose.QUICK_APP) {
            ButtonActionReporter.reportOpen(imNativeAd);
        }
    }

    private boolean isNeedReserveApp() {
        // True only for RESERVE ads whose package was not found at init, because appState is not
        // changed after init.
        return adPurpose == AdPurpose.RESERVE && appState != AppState.INSTALLED;
    }

    private boolean isInstalled(String packageName) {
        // An empty package name, or a lookup that throws NameNotFoundException or any
        // RuntimeException, counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            LogHolder.LOG.info(TAG, "fail to check installed, empty packageName");
            return false;
        }

        try {
            imNativeAdButtonV2.getContext().getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_INSTRUMENTATION);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogHolder.LOG.error(TAG, String.format(Locale.ENGLISH, "package no installed, " +
                "packageName[%s]", packageName));
            return false;
        }

        LogHolder.LOG.info(TAG, String.format(Locale.ENGLISH, "package installed, " +
            "packageName[%s]", packageName));
        return true;
    }

    private void updateReserveButtonStatus(String buttonText) {
        // Views must be changed on the main thread, so the update runs inline there and is posted
        // to mainHandler from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            updateReserveButtonStatusInner(buttonText);
        } else {
            mainHandler.post(() -> updateReserveButtonStatusInner(buttonText));
        }
    }

    private void updateReserveButtonStatusInner(String buttonText) {
        // Does nothing when the download button is in use or the open/reserve button has not been
        // created.
        if (openOrReserveButton != null) {
            openOrReserveButton.setText(buttonText);
            openOrReserveButton.setContentDescription(buttonText);
        }
    }

    /**
     * Forwards every install result from the download library to processInstallResult.
     */
    private class InstallResultListenerImpl implements InstallResultListener {

        @Override
        public void onResult(InstallResult result) {
            LogHolder.LOG.info(TAG, "InstallResultListenerImpl onResult" + result.getCode());
            AgdButtonHolder.this.processInstallResult(result);
        }
    }

    /**
     * Status changes are only logged; each user action is forwarded to the outer button and then
     * reported under its own action name.
     */
    private class AppStatusChangedListener implements OnAppStatusChangedListener {
        @Override
        public void onStatusChanged(InstallResult installResult, StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onStatusChanged: "
                + installResult.getCode());
        }

        @Override
        public void onUserCancel(StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onUserCancel ");
            imNativeAdButtonV2.onUserCancel();
            ButtonActionReporter.reportAction(imNativeAd, "download_cancel");
        }

        @Override
        public void onUserDownload(StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onUserDownload");
            imNativeAdButtonV2.onUserDownload();
            ButtonActionReporter.reportAction(imNativeAd, "download_begin");
        }

        @Override
        public void onUserOpen(StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onUserOpen ");
            imNativeAdButtonV2.onUserOpen();
            ButtonActionReporter.reportAction(imNativeAd, "open");
        }

        @Override
        public void onUserPause(StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onUserPause ");
            imNativeAdButtonV2.onUserPause();
            ButtonActionReporter.reportAction(imNativeAd, "download_pause");
        }

        @Override
        public void onUserResume(StartDownloadV2IPCRequest request) {
            LogHolder.LOG.info(TAG, "AGDAppStatusChangedListener onUserResume ");
            imNativeAdButtonV2.onUserResume();
            ButtonActionReporter.reportAction(imNativeAd, "download_resume");
        }
    }
}
