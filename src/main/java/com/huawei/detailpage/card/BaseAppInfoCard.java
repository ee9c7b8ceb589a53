/*
 * Base class for a flexible-layout card that binds one app ad to a native ad object, an
 * install/open/reserve button, a text view and a native view, and reports clicks once a screen
 * unlock request completes. createView stores the activity, initialises the commerce SDK and
 * builds the view, and bindData then records the card type and calls bindCardData. bindCardData
 * resolves the picture info and dspType, creates a fresh NativeAdImpl and hands off to the
 * subclass's bindCardContent, from which bindAdData and bindClickListener can be called. State
 * such as dspType, interactType, needDownload, mResult and isOffline is shared across the
 * download, pre-process and click callbacks. createView must run first, because initButtonStyle
 * and setupDownloadButton read the activity it sets.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AdCreative;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.detailpage.data.EventTrack;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.gson.Gson;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessCallback;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView.PreProcessResult;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ActivityUtils;
import unnamed.DownloadParam;
import unnamed.AdImageInfo;
import unnamed.AdUtils;
import unnamed.AppGalleryUtils;
import unnamed.ImAppInfo;
import unnamed.AppInfoBean;
import unnamed.AppReserveBridge;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import unnamed.ClickThrottler;
import unnamed.CollapseDataManager;
import unnamed.CommerceSdkManager;
import unnamed.DownloadButtonStyle;
import unnamed.DownloadCallback;
import unnamed.FlexibleCard;
import unnamed.ImageData;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.NativeAdImpl;
import unnamed.NativeAdService;
import unnamed.ActiveNetworkUtils;
import unnamed.OnCompleteListener;
import unnamed.UnlockAction;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;
import unnamed.Task;
import unnamed.TaskSource;
import unnamed.TaskUtils;
import unnamed.TrackEventInfo;

/**
 * 应用卡片
 */
public abstract class BaseAppInfoCard<T extends LayoutNode> extends FlexibleCard<T> {
    /**
     * Response code from the reserve callback that counts as a successful reservation; any other
     * code shows the reserve-failed toast instead.
     */
    private static final int RESERVE_SUCCESS_CODE = 10000;

    /**
     * Used until bindAdData copies data.interactType in; the value 4 switches the button and text
     * view to the reservation paths.
     */
    private static final int DEFAULT_INTERACT_TYPE = 1;

    /**
     * Window in milliseconds within which a repeated click on an already reserved button resolves
     * the pre-process task to false.
     */
    private static final long CLICK_INTERVAL_MS = 1000L;

    /**
     * Shared button style; setupDownloadButton builds a default only when this is still null, so a
     * style from initButtonStyle set beforehand is kept.
     */
    public ButtonStyle buttonStyle;

    /**
     * Overwritten from the picture info's dspType string when present; 0 skips the no-network
     * check in onDownloadCheckComplete, and the value is also passed to the native ad and to click
     * reports.
     */
    public int dspType = 2;

    private int interactType = DEFAULT_INTERACT_TYPE;

    /**
     * Recomputed from the button after init and from the installed check in each native-view
     * pre-process, and set false after a download succeeds; while false, pre-process resolves to
     * false at once.
     */
    private boolean needDownload = true;

    /**
     * Starts at -1 so the first reserved-button click always passes the interval check, for
     * example 5000 - (-1) = 5001 > 1000.
     */
    private long mLastClickTime = -1L;

    public String cardType;

    boolean isPending = false;

    protected NativeAdImpl nativeAd;

    /**
     * Captured when the card is constructed from the current magazine picture and null when there
     * is none; bindCardData may replace it with the detail page's own info.
     */
    private BigPictureInfo bigPictureInfo = MagazinePageManager.getInstance().getCurrentPictureInfo().orElse(null);

    /**
     * Download-source value passed to reportClick; it starts as "1", and preProcessDownload and
     * onButtonClick set it to "0" with no path setting it back.
     */
    private String mResult = "1";

    /**
     * Once set true because compliance is disabled it stays true, and every later click report
     * then carries status "0".
     */
    private boolean isOffline = false;

    /**
     * Set by bindAdData and read by bindButtonState and reserveOrOpen for their installed checks.
     */
    private String appPackageName;

    /**
     * Root view returned by createView, passed to the download error handler.
     */
    private View rootView;

    /**
     * Taken from the layout context in createView and null before that.
     */
    private Activity activity;

    /**
     * 绑定卡片内容
     */
    protected abstract void bindCardContent(T cardNode, Context context);

    /**
     * Subclass builds the card's view hierarchy; createView keeps the result as rootView.
     */
    protected abstract View createCardView(FlexibleLayoutContext flContext, ViewGroup viewGroup);

    /**
     * 绑定卡片数据
     *
     * @param flContext  动态卡片上下文
     * @param flCardData 动态卡片数据
     */
    @Override
    @CallSuper
    protected void bindData(FlexibleLayoutContext flContext, DataGroup dataGroup,
            final T flCardData) {
        // Without a context or node there is nothing to bind, so cardType stays unset and no ad
        // object is created.
        if (flContext == null || flCardData == null) {
            Logger.log(getLogTag(), "flContext == null || flCardData == null");
            return;
        }
        // reportClick compares this value with "AppInfoButtonCard" to choose the click position
        // code, so it must be set before any click is reported.
        this.cardType = flCardData.getType();
        bindCardData(flContext, flCardData);
    }

    /**
     * log tag
     *
     * @return tag
     */
    protected abstract String getLogTag();

    /**
     * True for fast games, games without app info, or fast apps; pre-process then returns false
     * before any unlock, and after an unlock it resolves true without the app-install step.
     */
    protected boolean isDownloadBlocked() {
        return AdUtils.isFastGame(nativeAd) || AdUtils.isNoAppInfoGame(nativeAd)
                || AdUtils.isFastAppForPps(nativeAd);
    }

    private void bindCardData(FlexibleLayoutContext flContext,
            final T flCardData) {
        Context context = flContext.getContext();
        // When hosted in the detail page and that page got its data from the intent, its picture
        // info replaces the one captured at construction.
        if (activity instanceof DetailPageActivity) {
            DetailPageActivity activity = (DetailPageActivity) this.activity;
            if (activity.isDataFromIntent()) {
                bigPictureInfo = activity.getBigPictureInfo();
            }
        }
        // The string is parsed as an int, so "0" yields 0; a non-numeric value would make
        // Integer.parseInt throw NumberFormatException.
        if (bigPictureInfo != null && !TextUtils.isEmpty(bigPictureInfo.getDspType())) {
            dspType = Integer.parseInt(bigPictureInfo.getDspType());
        }
        LogHub.LOGGER.d("BaseAppInfoCard", "dspType:" + dspType);
        // 创建ImNativeAd对象
        nativeAd = new NativeAdImpl();
        bindCardContent(flCardData, context);
    }

    /**
     * Shows the download button and hides the text view, wires download callbacks and the
     * pre-process hook, initialises the button, then reads its download state.
     */
    private void setupDownloadButton(Activity activity, ImNativeAdButtonV2 mImNativeAdButton,
            HwTextView mReserveBtn, ImNativeView mImNativeView, String appPackageName) {
        mImNativeAdButton.setVisibility(View.VISIBLE);
        mReserveBtn.setVisibility(View.GONE);
        // The visibility swap above has already happened when a missing activity stops the setup
        // here.
        if (activity == null) {
            LogHub.LOGGER.e("BaseAppInfoCard", "activity == null");
            return;
        }
        if (buttonStyle == null) {
            buttonStyle = ButtonStyle.builder(activity)
                    .installingText(activity.getResources()
                            .getString(R.string.ad_bottom_button_installing))
                    .idleText(activity.getResources().getString(R.string.install_app))
                    .pauseText(activity.getResources().getString(R.string.ad_bottom_button_continue))
                    .installedText(activity.getResources().getString(R.string.ad_bottom_button_open))
                    .openText(activity.getResources().getString(R.string.ad_bottom_button_open))
                    .reserveText(activity.getResources().getString(R.string.ad_bottom_button_reserve))
                    .downloadedText(activity.getResources().getString(R.string.install_app))
                    .build();
        }
        // On success the button is replaced by the text view reading "open"; on error the handling
        // goes to AdUtils together with the root view.
        mImNativeAdButton.buttonStyle(buttonStyle).downloadCallback(new DownloadCallback() {

            private static void showOpenButton(ImNativeAdButtonV2 mImNativeAdButton,
                    HwTextView mReserveBtn) {
                LogHub.LOGGER.d("BaseAppInfoCard", "post");
                mImNativeAdButton.setVisibility(View.GONE);
                mReserveBtn.setVisibility(View.VISIBLE);
                mReserveBtn.setText(R.string.ad_bottom_button_open);
            }

            @Override
            public void onStart() {
                LogHub.LOGGER.d("BaseAppInfoCard", "onStart");
            }

            @Override
            public void onSuccess() {
                LogHub.LOGGER.d("BaseAppInfoCard", "onSuccess");
                // Posted to the button's message queue so the visibility swap runs on the view's
                // UI thread.
                mImNativeAdButton.post(() -> showOpenButton(mImNativeAdButton, mReserveBtn));
                // Marks the app as present before notifying the subclass through the
                // onDownloadSuccess hook.
                needDownload = false;
                BaseAppInfoCard.this.onDownloadSuccess(activity);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPause() {
                LogHub.LOGGER.d("BaseAppInfoCard", "onPause");
            }

            @Override
            public void onResume() {
                LogHub.LOGGER.d("BaseAppInfoCard", "onResume");
            }

            @Override
            public void onInstalling() {
                LogHub.LOGGER.d("BaseAppInfoCard", "onInstalling");
            }

            @Override
            public void onProgress(int progress) {
                LogHub.LOGGER.d("BaseAppInfoCard", "onProgress:" + progress);
            }

            @Override
            public void onError(int type, ImDownLoadException exception) {
                AdUtils.handleResolutionError(type, activity, rootView, exception);
            }
        }).setPreProcessCallback(
                () -> preProcessDownload(activity, appPackageName, mImNativeAdButton));
        // The style, callback and pre-process hook are all attached before init, and the download
        // need is read only after init.
        mImNativeAdButton.imNativeView(mImNativeView).imNativeAd(nativeAd).init();
        needDownload = mImNativeAdButton.isNeedDownload();
    }

    /**
     * Hook for subclasses, called after a successful download; empty by default.
     */
    protected void onDownloadSuccess(Context context) {
    }

    /**
     * Copies the ad data into the native ad; the ids, types, GEP code and app info are set only
     * when appInfo exists, while the title, content id, images and click tracking are set
     * regardless.
     */
    private void setupNativeAd(Context context, HwTextView textView, ImNativeView nativeView, AppInfoData data) {
        // 获取广告详细信息
        AdAppInfo appInfo = data.appInfo;
        if (null != appInfo) {
            // The picture info's ad id becomes the unique id, with an empty string when there is
            // no picture info.
            String uniqueId = bigPictureInfo != null ? bigPictureInfo.getAdId() : "";
            nativeAd.setUniqueId(uniqueId);
            nativeAd.setDspType(dspType);
            nativeAd.setInteractType(interactType);
            nativeAd.setGepCode(data.gepCode);

            fillAppInfo(appInfo);
        }
        nativeAd.setTitle(data.creativeTitle);
        nativeAd.setContentId(data.creativeId);
        fillCreativeImages();
        // 填装点击和曝光跟踪上报信息
        EventTrack eventTrack = data.eventTrack;
        if (eventTrack != null) {
            TrackEventInfo trackEventInfo = new TrackEventInfo();
            trackEventInfo.setTrackUrl(eventTrack.trackUrl);
            trackEventInfo.setTrackParam(eventTrack.trackParam);
            nativeAd.setImEventTrack(trackEventInfo);
        }
        // 绑定广告到视图
        nativeView.setImNativeAd(nativeAd);

        // 预处理回调
        nativeView.setPreProcessCallback(new PreProcessCallback() {
            @Override
            public Task<PreProcessResult> preProcess() {
                if (null != appInfo) {
                    // Refreshed on every tap so that an app installed since binding is treated as
                    // openable.
                    needDownload = !ActivityLauncher.isAppInstalled(context, appInfo.packageName);
                }
                // Blocked or already installed: resolves false immediately, with no unlock request
                // and no click report.
                if (isDownloadBlocked() || !needDownload) {
                    PreProcessResult result = new PreProcessResult();
                    result.setResult(false);
                    return TaskUtils.fromResult(result);
                }
                if (!AdUtils.isComplianceEnabled()) {
                    isOffline = true;
                }
                // The returned task stays pending until onPreProcessResult settles it from the
                // unlock outcome.
                TaskSource taskComp = new TaskSource<>();
                UnlockAction.requestUnLock(context)
                        .addOnCompleteListener(task -> onPreProcessResult(taskComp, task));
                return taskComp.getTask();
            }

            private void onPreProcessResult(TaskSource taskComp, Task task) {
                if (task.isComplete()) {
                    // Status is "0" when offline, otherwise "1" for a successful unlock and "2"
                    // for a failed one; for example, compliance disabled with a successful unlock
                    // gives "0".
                    reportClick(isOffline ? "0" : task.isSuccessful() ? "1" : "2", mResult);
                }
                PreProcessResult result = new PreProcessResult();
                if (!task.isSuccessful()) {
                    result.setResult(false);
                    taskComp.setResult(result);
                    return;
                }
                // 快应用包或无包下载需要处理
                if (isDownloadBlocked()) {
                    result.setResult(true);
                    taskComp.setResult(result);
                } else {
                    // taskComp is handed to ensureAppInstalled, and this method sets no result on
                    // this branch.
                    AppGalleryUtils.ensureAppInstalled(activity, nativeAd, taskComp);
                }
            }
        });
    }

    /**
     * Maps the unlock outcome to the pre-process result: false on a failed unlock or when there is
     * no network for an uninstalled app, the reserve repeat-click rule when the app is reserved,
     * and true otherwise.
     */
    private Object onDownloadCheckComplete(Activity activity, String appPackageName,
            TaskSource taskComp, ImNativeAdButtonV2 button, Task task) throws Exception {
        PreProcessResult result = new PreProcessResult();
        if (task.isSuccessful()) {
            // The network check applies only when dspType is non-zero and the app is not yet
            // installed.
            if (dspType != 0 && !ActivityLauncher.isAppInstalled(activity, appPackageName)
                    && !ActiveNetworkUtils.INSTANCE.isNetworkAvailable(activity)) {
                ActivityUtils.showToastAtBottom(activity,
                        Toast.makeText(activity, R.string.not_network, Toast.LENGTH_SHORT));
                LogHub.LOGGER.d("BaseAppInfoCard", "setResult(false)");
                result.setResult(false);
                taskComp.setResult(result);
            } else if (interactType == 4
                    && button.getReserveStatus() == 1) {
                // 已预约：短时间内重复点击则取消，否则跳转应用市场
                long curTime = System.currentTimeMillis();
                // For example, accepted clicks at 5000 ms and 5800 ms differ by 800 ≤ 1000, so the
                // second is rejected; mLastClickTime moves only on accepted clicks.
                if (curTime - mLastClickTime <= CLICK_INTERVAL_MS) {
                    result.setResult(false);
                    taskComp.setResult(result);
                } else {
                    AppGalleryUtils.ensureAppInstalled(activity, nativeAd, taskComp);
                    mLastClickTime = curTime;
                }
            } else {
                LogHub.LOGGER.d("BaseAppInfoCard", "setResult(true)");
                result.setResult(true);
                taskComp.setResult(result);
            }
        } else {
            LogHub.LOGGER.d("BaseAppInfoCard", "setResult(false)");
            result.setResult(false);
            taskComp.setResult(result);
        }
        // The click is reported after the result is set; the status uses the same "0"/"1"/"2"
        // mapping as the native-view path.
        if (task.isComplete()) {
            reportClick(isOffline ? "0" : task.isSuccessful() ? "1" : "2", mResult);
        }
        // The returned value becomes the continueWith task's result, but the button waits on
        // taskComp.
        return result;
    }

    /**
     * Pre-process hook for the download button: marks the source "0", notes offline mode, and
     * returns a task that onDownloadCheckComplete settles after the unlock.
     */
    private Task preProcessDownload(Activity activity, String appPackageName,
            ImNativeAdButtonV2 button) {
        mResult = "0";
        if (!AdUtils.isComplianceEnabled()) {
            isOffline = true;
        }
        TaskSource taskComp = new TaskSource<>();
        UnlockAction.requestUnLock(activity)
                .continueWith(task -> onDownloadCheckComplete(activity, appPackageName, taskComp,
                        button, task));
        return taskComp.getTask();
    }

    /**
     * 点击事件处理
     *
     * @param view 点击视图
     */
    private void onButtonClick(Context context, HwTextView textView, View view) {
        // Click path for the text view: requests an unlock after 500 ms, reports the click on
        // every completion, and starts the reserve service only when the unlock succeeded.
        if (!AdUtils.isComplianceEnabled()) {
            isOffline = true;
        }
        mResult = "0";
        UnlockAction.requestUnLockDelay(context, 500L).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                reportClick(isOffline ? "0" : task.isSuccessful() ? "1" : "2", mResult);
                // 初始化AppReserveService
                if (task.isSuccessful()) {
                    initReserveService(context, textView);
                }
            }
        });
    }

    /**
     * 初始化AppReserveService
     */
    private void initReserveService(Context context, HwTextView textView) {
        // Resolves the native ad service from the "CommerceNative" module; reserve or open runs
        // only after its init task succeeds.
        NativeAdService nativeAdService = ServiceManager.getInstance()
                .lookup("CommerceNative")
                .create(NativeAdService.class);
        // 初始化AppReserveService
        nativeAdService.init(context, true)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // 预约或打开应用
                        if (task.isSuccessful()) {
                            reserveOrOpen(context, nativeAdService, textView);
                        }
                    }
                });
    }

    private void showAppThirdTip(Context context) {
        LogHub.LOGGER.d("BaseAppInfoCard", "openAppThirdTip");
        if (nativeAd != null) {
            ImAppInfo appInfo = nativeAd.getAppInfo();
            ActivityUtils.showOpenAppTips(context,
                    appInfo != null ? appInfo.getAppName() : "");
        } else {
            LogHub.LOGGER.d("BaseAppInfoCard", "openThirdTip nativeAd=null");
            ActivityUtils.showOpenAppTips(context, "");
        }
    }

    /**
     * Reserves only when the app is not installed and interactType is 4; in every other case the
     * ad's app is opened.
     */
    private void reserveOrOpen(Context context, NativeAdService nativeAdService,
            HwTextView textView) {
        if (!ActivityLauncher.isAppInstalled(context, appPackageName)
                && interactType == 4) {
            ReserveRequest request = new ReserveRequest("0020");
            nativeAdService.reserve(nativeAd, request, new AppReserveBridge.ReserveResultCallback() {
                @Override
                public void onResult(@Nullable String msg, int response) {
                    // 自定义处理预约卡片
                    if (response == RESERVE_SUCCESS_CODE) {
                        // Disabling the view after a successful reservation prevents a second
                        // reserve request from the same card.
                        textView.setText(R.string.ad_bottom_button_has_reserved);
                        textView.setEnabled(false);
                    } else {
                        ActivityUtils.showToastAtBottom(context,
                                Toast.makeText(context, R.string.ad_card_reserve_failed,
                                        Toast.LENGTH_SHORT));
                    }
                }
            });
        } else {
            nativeAdService.open(nativeAd);
        }
    }

    /**
     * Copies each app field one to one into the SDK's app info bean; download parameters are
     * copied only when present.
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
        AdAppInfo.DownloadParam downloadParam = adAppInfo.downloadParam;
        if (downloadParam != null) {
            appInfo.setDownloadParam(new DownloadParam(downloadParam.detailId,
                    downloadParam.partnerId, downloadParam.gepInfo));
        }
        nativeAd.setAppInfo(appInfo);
    }

    /**
     * Parses the picture info's creative JSON with Gson and turns each non-null image into an
     * image info; a missing info, creative or image list leaves the ad's images unset.
     */
    private void fillCreativeImages() {
        if (bigPictureInfo == null) {
            LogHub.LOGGER.e(getLogTag(), "info == null");
            return;
        }
        String creativeParam = bigPictureInfo.getCreativeParam();
        AdCreative adCreative = new Gson().fromJson(creativeParam, AdCreative.class);
        if (adCreative == null) {
            LogHub.LOGGER.e(getLogTag(), "adCreative == null");
            return;
        }
        List<AdCreative.Image> adImages = adCreative.images;
        if (adImages == null) {
            LogHub.LOGGER.e(getLogTag(), "setImImageInfo failed, imageList is null");
            return;
        }
        List<ImageData> mImageInfos = new ArrayList<>();
        for (AdCreative.Image image : adImages) {
            if (image == null) {
                continue;
            }
            AdImageInfo imageInfo = new AdImageInfo();
            imageInfo.setWidth(image.width);
            imageInfo.setHeight(image.height);
            imageInfo.setUrl(image.imgUrl);
            mImageInfos.add(imageInfo);
        }
        nativeAd.setImageInfos(mImageInfos);
    }

    /**
     * 绑定文本样式，展示下载按钮或打开按钮
     */
    public void bindButtonState(Context context, ImNativeAdButtonV2 button, HwTextView textView, ImNativeView nativeView, AdAppInfo appInfo) {
        // The download button is set up with the passed package name, while the installed check
        // reads appPackageName, which bindAdData sets first.
        setupDownloadButton(activity, button, textView, nativeView, appInfo.packageName);
        if (ActivityLauncher.isAppInstalled(context, appPackageName)) {
            textView.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            textView.setText(R.string.ad_bottom_button_open);
        }
        // Runs after the installed branch, so the reserved label replaces "open" when both apply.
        if (interactType == 4
                && button.getReserveStatus() == 1) {
            textView.setText(R.string.ad_bottom_button_has_reserved);
        }
    }

    /**
     * Min and max width both come from minWidthDp, which fixes the button's width; the text labels
     * read the activity field, so createView must already have run.
     */
    public void initButtonStyle(Context context, boolean fixWidth, float textSize, int minWidthDp, String key,
            int top, int bottom) {
        buttonStyle = ButtonStyle.builder(context)
                .fixedWidth(fixWidth)
                .minWidth(AdUtils.dpToPx(context, minWidthDp))
                .maxWidth(AdUtils.dpToPx(context, minWidthDp))
                .textSize(AdUtils.dpToPx(context, textSize))
                .paddingTop(top)
                .paddingBottom(bottom)
                .imDownloadButtonStyle(new DownloadButtonStyle(context, key))
                .installingText(activity.getResources()
                        .getString(R.string.ad_bottom_button_installing))
                .idleText(activity.getResources().getString(R.string.install_app))
                .pauseText(activity.getResources().getString(R.string.ad_bottom_button_continue))
                .installedText(activity.getResources().getString(R.string.ad_bottom_button_open))
                .openText(activity.getResources().getString(R.string.ad_bottom_button_open))
                .reserveText(activity.getResources().getString(R.string.ad_bottom_button_reserve))
                .downloadedText(activity.getResources().getString(R.string.install_app))
                .build();
    }

    /**
     * 绑定广告数据
     */
    public void bindAdData(Context context, ImNativeAdButtonV2 button, HwTextView textView, ImNativeView nativeView, AppInfoData data) {
        // Without app info nothing is bound: interactType, the package name and the ad object stay
        // as they were.
        AdAppInfo appInfo = data.appInfo;
        if (null == appInfo) {
            LogHub.LOGGER.e(getLogTag(), "setAdData failed, adInfo is null");
            return;
        }
        // Both fields are set before setupNativeAd and bindButtonState, which read them.
        interactType = data.interactType;
        appPackageName = appInfo.packageName;
        LogHub.LOGGER.d("BaseAppInfoCard", "interactType:" + interactType);
        // 绑定广告、文本样式
        setupNativeAd(context, textView, nativeView, data);
        // 绑定文本样式，展示下载按钮或打开按钮
        if (button != null) {
            bindButtonState(context, button, textView, nativeView, appInfo);
        }
    }

    /**
     * Clicks go through ClickThrottler before reaching onButtonClick.
     */
    public void bindClickListener(Context context, HwTextView textView) {
        textView.setOnClickListener(
                new ClickThrottler(view -> onButtonClick(context, textView, view)));
    }

    private void reportClick(String status, String downloadSource) {
        // Nothing is reported without picture info, since the report is built from it.
        if (bigPictureInfo == null) {
            LogHub.LOGGER.e("BaseAppInfoCard", "info == null");
            return;
        }
        // Reports with dspType, the ad's content id, and code "8" for AppInfoButtonCard or "9" for
        // any other card type, together with the status and download source.
        String contentId = nativeAd != null ? nativeAd.getContentId() : "";
        BigPictureReporter.reportAdClick(bigPictureInfo, dspType, contentId, "2",
                cardType.equals("AppInfoButtonCard") ? "8" : "9", status,
                downloadSource, "", 0, CollapseDataManager.getCollapseRatio());
        AdUtils.reportPictureEvent(getRootView().getContext());
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup viewGroup) {
        // The activity is stored before the subclass builds its view, and the commerce ad and
        // native clients are initialised before any binding uses them.
        activity = flContext.getActivity();
        CommerceSdkManager.getInstance().initCommerceAd(flContext.getContext());
        CommerceSdkManager.getInstance().initNativeClient(flContext.getContext());
        rootView = createCardView(flContext, viewGroup);
        return rootView;
    }
}
