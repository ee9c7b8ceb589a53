/*
 * Renders an app advertisement card: an image area, app icon, name and description, a download
 * button and, for apps that are not fast games, a row of app-info links. bindAppInfo converts the
 * card's app data into a NativeAdImpl, which feeds both the download button and the compliance
 * opener that serves the developer, version, detail, privacy and permission entries. Clicks on the
 * card body, the button and the native view all wait for the device to unlock before acting, with
 * a 500 ms delay when an install tip is shown first. Click reports go through reportClickEvent to
 * the flexible layout's CardActionCallback; they need flContext from bindEvents and the nativeAd
 * and packageName fields that bindData sets.
 */
package com.huawei.interactivemedia.commerce.card.api;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.card.R;
import com.huawei.interactivemedia.commerce.card.api.data.AppImmersiveCardData;
import com.huawei.interactivemedia.commerce.card.api.model.AdAppInfo;
import com.huawei.interactivemedia.commerce.card.api.model.StyleValue;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.ImAppInfo;
import unnamed.AppInfoBean;
import unnamed.AppInfoOpener;
import unnamed.NativeAdUtils;
import unnamed.AppUtils;
import unnamed.BaseCard;
import unnamed.CardActionCallback;
import unnamed.CardType;
import unnamed.CardReportUtil;
import unnamed.CardUiUtils;
import unnamed.CommerceCardLogger;
import unnamed.CommerceDeviceUtils;
import unnamed.DownloadCallback;
import unnamed.DownloadParam;
import unnamed.FlexLayoutRegistry;
import unnamed.KeyguardUnlocker;
import unnamed.LogHolder;
import unnamed.NativeAdInfo;
import unnamed.NativeAdImpl;
import unnamed.NativeAdService;
import unnamed.ReserveRequest;
import unnamed.RoundedCornersTransformation;
import unnamed.ServiceManager;
import unnamed.Task;
import unnamed.TaskUtils;
import unnamed.TrackEventInfo;

/**
 * Immersive app-ad card registered as "appimmersivecard". createView builds the views and button
 * style, bindEvents stores flContext, and bindData fills the content.
 */
@CardType(type = "appimmersivecard")
public class AppImmersiveCard extends BaseCard<AppImmersiveCardData> {
    private static final String TAG = "AppImmersiveCard";
    private static final int ICON_RADIUS_DP = 4;
    private static final int PADDING_SMALL_DP = 6;
    private static final int POPUP_AUTO_HIDE_MS = 3000;
    private static final int CLICK_DELAY_MS = 500;
    private static final int TITLE_TEXT_SIZE_SP = 16;
    private static final int TEXT_SIZE_LARGE_SP = 14;
    private static final int TEXT_SIZE_MEDIUM_SP = 12;
    private static final int TEXT_SIZE_SMALL_SP = 10;
    private static final int BUTTON_WIDTH_DP = 72;
    private static final int BUTTON_PADDING_TOP_DP = 6;
    private static final int BUTTON_PADDING_BOTTOM_DP = 8;
    private static final int RESERVED_WIDTH_DP = 164;
    private static final int DOWNLOAD_COUNT_OFFSET_DP = 12;

    /**
     * Bound data from the last bindData call; showEllipsisBubble reads its developer name, so a
     * bubble can only be shown after data is bound.
     */
    private AppImmersiveCardData cardData;

    private RelativeLayout mainLayout;
    private LinearLayout appInfoLayout;
    private RelativeLayout singleAppLayout;
    private TextView appName;
    private TextView appDescription;
    private ImageView appIcon;
    private LinearLayout downloadLayout;
    private TextView downloadCount;
    private ImNativeView nativeRootView;
    private ImNativeAdButtonV2 downloadButton;
    /**
     * Built in createView with fixed sizes and the custom colour style; setupNativeButton only
     * builds its own plainer style if this is still null.
     */
    private ButtonStyle buttonStyle;

    private Context context;
    private Activity activity;
    private com.huawei.flexiblelayout.FlexibleLayoutContext flContext;

    private View divideLine;
    private LinearLayout complianceLayout;
    private TextView developerNameView;
    private TextView versionNameView;
    private TextView descriptionUrlView;
    private TextView privacyInfoView;
    private TextView permissionUrlView;
    private NativeAdImpl nativeAd;
    /**
     * Compliance opener built from nativeAd for apps that are not fast games; the detail, privacy
     * and permission click handlers call through it.
     */
    private AppInfoOpener complianceInfo;
    /**
     * Package of the bound app; downloadOrPreProcess and reserveOrOpen use it to check whether the
     * app is already installed.
     */
    private String packageName;
    /**
     * One listener is shared by the card body and all five info views, and it dispatches on the
     * clicked view's id.
     */
    private final ClickHandler clickListener = new ClickHandler();
    /**
     * Height and top margin read from the freshly inflated layout, so bindAppInfo can restore them
     * after the fast-game branch has overwritten them with other dimensions.
     */
    private int defaultRootHeight;
    private int defaultTopMargin;

    /**
     * Copies every AdAppInfo field into an AppInfoBean. The download parameters are wrapped in a
     * new DownloadParam only when present; otherwise the bean has none.
     */
    private AppInfoBean buildAppInfo(AdAppInfo info) {
        AppInfoBean bean = new AppInfoBean();
        bean.setAppName(info.appName);
        bean.setPackageName(info.packageName);
        bean.setVersionCode(info.versionCode);
        bean.setVersionName(info.versionName);
        bean.setIconUrl(info.icon);
        bean.setDownloadUrl(info.downloadLink);
        bean.setFileSize(info.size);
        bean.setDeveloperName(info.developerName);
        bean.setReferrer(info.referrer);
        bean.setAppId(info.appId);
        bean.setAdWapUrl(info.adWapUrl);
        bean.setAdDeepLink(info.adDeepLink);
        bean.setClickWapUrl(info.clickWapUrl);
        bean.setClickDeepLink(info.clickDeepLink);
        bean.setPrivacyInfoUrl(info.privacyInfoUrl);
        bean.setPermissionUrl(info.permissionUrl);
        if (info.downloadParam != null) {
            bean.setDownloadParam(new DownloadParam(
                    info.downloadParam.detailId,
                    info.downloadParam.partnerId,
                    info.downloadParam.gepInfo));
        }
        return bean;
    }

    /**
     * Builds the ad model used by the button, the native view and the compliance opener from the
     * card data. dspType arrives as a string: a value such as "3" is parsed and set, while "3a"
     * throws NumberFormatException, which is logged, and the DSP type is left unset; an empty or
     * null value is only logged. App info and event tracking are attached only when the data
     * contains them.
     */
    private NativeAdImpl buildNativeAd(AppImmersiveCardData data) {
        NativeAdImpl nativeAd = new NativeAdImpl();
        nativeAd.setUniqueId(data.adId);
        if (!TextUtils.isEmpty(data.dspType)) {
            try {
                nativeAd.setDspType(Integer.parseInt(data.dspType));
            } catch (NumberFormatException e) {
                CommerceCardLogger.INSTANCE.w(TAG, "cardData.dspType NumberFormatException");
            }
        } else {
            CommerceCardLogger.INSTANCE.w(TAG, "cardData.dspType is null or empty");
        }
        nativeAd.setInteractType(data.interactType);
        nativeAd.setGepCode(data.gepCode);
        nativeAd.setTitle(data.creativeTitle);
        nativeAd.setContentId(data.creativeId);
        if (data.appInfo != null) {
            nativeAd.setAppInfo(buildAppInfo(data.appInfo));
        }
        if (data.eventTrack != null) {
            TrackEventInfo trackEvent = new TrackEventInfo();
            trackEvent.setTrackUrl(data.eventTrack.trackUrl);
            trackEvent.setTrackParam(data.eventTrack.trackParam);
            nativeAd.setImEventTrack(trackEvent);
        }
        return nativeAd;
    }

    /**
     * Returns null if the ad or its app info is missing; otherwise it copies the app fields into a
     * NativeAdInfo and initialises an opener created by the "CommerceCompliance" service.
     * bindAppInfo passes a null callback.
     */
    private static AppInfoOpener buildComplianceInfo(NativeAdImpl nativeAd, IAppInfoCallBack callback) {
        if (nativeAd == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "buildComplianceAppInfo nativeAd==null");
            return null;
        }
        NativeAdInfo info = new NativeAdInfo();
        ImAppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "buildComplianceAppInfo appInfo == null");
            return null;
        }
        info.setVersionName(appInfo.getVersionName());
        info.setDeveloperName(appInfo.getDeveloperName());
        info.setPackageName(appInfo.getPackageName());
        info.setReferrer(appInfo.getReferrer());
        info.setPrivacyInfoUrl(appInfo.getPrivacyInfoUrl());
        info.setPermissionUrl(appInfo.getPermissionUrl());
        DownloadParam downloadParam = appInfo.getDownloadParam();
        if (downloadParam != null) {
            info.setDownloadParams(downloadParam.getDownloadParams());
        }
        info.setNativeAd(nativeAd.getNativeAd());
        info.setInteractType(nativeAd.getInteractType());
        AppInfoOpener opener = ServiceManager.getInstance().lookup("CommerceCompliance").create(AppInfoOpener.class);
        opener.init(info, callback);
        return opener;
    }

    /**
     * Makes the button visible before the activity check, so a null activity leaves it shown but
     * never initialised. The pre-process callback set here routes button taps through
     * downloadOrPreProcess, so the button waits for unlock before proceeding.
     */
    private void setupNativeButton(Activity activity, ImNativeAdButtonV2 button, ImNativeView nativeView) {
        button.setVisibility(View.VISIBLE);
        if (activity == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "activity == null");
            return;
        }
        // createView normally builds the style already, so this builder runs only if it has not,
        // and this style has labels but no sizes or custom colours.
        if (buttonStyle == null) {
            buttonStyle = ButtonStyle.builder(context)
                .installingText(activity.getResources().getString(R.string.button_installing_text))
                .idleText(activity.getResources().getString(R.string.button_idle_text))
                .pauseText(activity.getResources().getString(R.string.button_pause_text))
                .installedText(activity.getResources().getString(R.string.button_installed_text))
                .openText(activity.getResources().getString(R.string.button_open_text))
                .reserveText(activity.getResources().getString(R.string.button_reserve_text))
                .downloadedText(activity.getResources().getString(R.string.button_downloaded_text))
                .build();
        }
        AppImmersiveCard card = this;
        button.buttonStyle(buttonStyle)
            .downloadCallback(new DownloadCallback() {
                @Override
                public void onError(int errorCode, ImDownLoadException exception) {
                }

                @Override
                public void onInstalling() {
                    CommerceCardLogger.INSTANCE.d(TAG, "onInstalling");
                }

                @Override
                public void onPause() {
                    CommerceCardLogger.INSTANCE.d(TAG, "onPause");
                }

                @Override
                public void onProgress(int progress) {
                    CommerceCardLogger.INSTANCE.d(TAG, "onProgress:" + progress);
                }

                @Override
                public void onResume() {
                    CommerceCardLogger.INSTANCE.d(TAG, "onResume");
                }

                @Override
                public void onStart() {
                    CommerceCardLogger.INSTANCE.d(TAG, "onStart");
                }

                @Override
                public void onSuccess() {
                    CommerceCardLogger.INSTANCE.i(TAG, "onSuccess");
                }
            })
            .setPreProcessCallback(() -> {
                return card.downloadOrPreProcess(activity);
            });
        // Relies on nativeAd having been assigned by bindAppInfo just before bindNativeAd runs.
        button.imNativeView(nativeView)
            .imNativeAd(nativeAd)
            .init();
    }

    /**
     * Installs the pre-process step for taps that reach the native view rather than the button. It
     * decides whether to show an install tip and how long to delay, then either succeeds at once
     * or waits for unlock and reports the outcome.
     */
    private void setupPreProcess(Context context, ImNativeView view) {
        view.setImNativeAd(nativeAd);
        view.setPreProcessCallback(new ImDownloadView.PreProcessCallback() {
            private static ImDownloadView.PreProcessResult createSuccessResult() throws Exception {
                ImDownloadView.PreProcessResult result = new ImDownloadView.PreProcessResult();
                result.setResult(true);
                return result;
            }

            // Maps the unlock task to the pre-process result and reports "1" with "1" on success
            // or "1" with "2" on failure, so the download continues only when the unlock
            // succeeded.
            private ImDownloadView.PreProcessResult handlePreProcessResult(Task task) throws Exception {
                ImDownloadView.PreProcessResult result = new ImDownloadView.PreProcessResult();
                if (task.isSuccessful()) {
                    reportClickEvent(flContext, CardReportUtil.report("1", "1"));
                } else {
                    reportClickEvent(flContext, CardReportUtil.report("1", "2"));
                }
                result.setResult(task.isSuccessful());
                return result;
            }

            @Override
            public Task<ImDownloadView.PreProcessResult> preProcess() {
                // Without app info the app counts as installed, so the else branch runs and shows
                // the tip with an empty name.
                boolean notInstalled = false;
                if (nativeAd.getAppInfo() != null) {
                    notInstalled = !NativeAdUtils.isInstalled(
                        activity,
                        nativeAd.getAppInfo().getPackageName());
                }

                int delayMs = 0;
                String appName = "";
                // An app that is not installed gets a tip and a 500 ms delay unless it is a fast
                // game, where the delay stays 0. An installed app gets a tip with its name and the
                // delay.
                if (notInstalled) {
                    if (!AppUtils.isFastGame(nativeAd)) {
                        AppUtils.showInstallTips(context, appName);
                        delayMs = AppImmersiveCard.CLICK_DELAY_MS;
                    }
                } else {
                    ImAppInfo appInfo = nativeAd.getAppInfo();
                    AppUtils.showInstallTips(context,
                        appInfo != null ? appInfo.getAppName() : appName);
                    delayMs = AppImmersiveCard.CLICK_DELAY_MS;
                }

                // On an unlocked device the delay is skipped entirely: the click is reported with
                // second code "0" and a task that has already succeeded is returned.
                if (!KeyguardUnlocker.isDeviceLocked(context)) {
                    reportClickEvent(flContext, CardReportUtil.report("1", "0"));
                    return TaskUtils.call(() -> createSuccessResult());
                }

                // On a locked device an unlock is requested after delayMs, and the task result
                // decides whether the pre-process passes.
                return KeyguardUnlocker.requestUnLockDelayed(context, delayMs)
                    .continueWith(task -> handlePreProcessResult(task));
            }
        });
    }

    /**
     * Result handed back when no unlock is needed; setResult(true) lets the button proceed with
     * its action.
     */
    private static ImDownloadView.PreProcessResult buildSuccessResult() throws Exception {
        ImDownloadView.PreProcessResult result = new ImDownloadView.PreProcessResult();
        result.setResult(true);
        return result;
    }

    /**
     * Same mapping as handlePreProcessResult, but it reports with first code "0", which marks
     * clicks that came through the download button.
     */
    private ImDownloadView.PreProcessResult onReserveResult(Task task) throws Exception {
        ImDownloadView.PreProcessResult result = new ImDownloadView.PreProcessResult();
        if (task.isSuccessful()) {
            this.reportClickEvent(this.flContext, CardReportUtil.report("0", "1"));
        } else {
            this.reportClickEvent(this.flContext, CardReportUtil.report("0", "2"));
        }
        result.setResult(task.isSuccessful());
        return result;
    }

    /**
     * Pre-process for the download button. An installed package shows a tip with the app's name
     * and delays the unlock request by 500 ms; an unlocked device reports "0" with "0" and
     * succeeds at once; a locked device waits for unlock and hands the task to onReserveResult.
     */
    private Task downloadOrPreProcess(Activity activity) {
        int delayMs = 0;
        if (NativeAdUtils.isInstalled(this.context, this.packageName)) {
            Context ctx = this.context;
            AppUtils.showInstallTips(ctx, AppUtils.getAppName(ctx, this.packageName));
            delayMs = 500;
        }

        if (!KeyguardUnlocker.isDeviceLocked(this.context)) {
            this.reportClickEvent(this.flContext, CardReportUtil.report("0", "0"));
            return TaskUtils.call(() -> buildSuccessResult());
        }

        AppImmersiveCard card = this;
        return KeyguardUnlocker.requestUnLockDelayed(activity, delayMs)
            .continueWith(task -> card.onReserveResult(task));
    }

    /**
     * Reserve callback; only the result code is logged, and the package argument is unused here.
     */
    private static void logReserveResult(String packageName, int result) {
        LogHolder.INSTANCE.i(TAG, "try click reserve ad result = " + result);
    }

    /**
     * Checks isShowing so that the delayed auto-dismiss does nothing when the user has already
     * closed the bubble.
     */
    private static void dismissPopup(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * Reserves only when the package is not installed and the ad requires reservation; in every
     * other case, installed or not, it asks the service to open the ad.
     */
    private void reserveOrOpen(Context context, NativeAdService service) {
        ReserveRequest request;
        if (!NativeAdUtils.isInstalled(context, this.packageName) && NativeAdUtils.needReserve(this.nativeAd)) {
            request = new ReserveRequest("0020");
            service.reserve(this.nativeAd, request, (pkg, code) -> AppImmersiveCard.logReserveResult(pkg, code));
        } else {
            service.open(this.nativeAd);
        }
    }

    /**
     * Looks up the "CommerceNative" service on each call and then reserves or opens the bound ad.
     */
    private void openAppByService(Context context) {
        NativeAdService nativeAdService =
            ServiceManager.getInstance().lookup("CommerceNative").create(NativeAdService.class);
        this.reserveOrOpen(context, nativeAdService);
    }

    /**
     * Click reports are sent only when the layout registry provides a CardActionCallback;
     * otherwise the report is dropped without a log.
     */
    private void reportClickEvent(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, CardReportUtil.CardReportParams params) {
        CardActionCallback callback = FlexLayoutRegistry
            .getInstance(this.context)
            .getService(CardActionCallback.class);
        if (callback != null) {
            callback.dispatch(flContext, this,
                new CardActionCallback.CardAction("FL_CARD_CLICK_ACTION", params));
        }
    }

    /**
     * Caps the text widths to the card width minus 164 dp. For a 1080 px card at density 3, 164 dp
     * is 492 px, so name and description get 588 px and the download count gets 588 minus 36 (12
     * dp) = 552 px.
     */
    private void adjustTitleWidth() {
        int width = CardUiUtils.computeCardSize(this.context, 1.0f).first;
        int maxTitleWidth = width - CommerceDeviceUtils.dpToPx(this.context, 164.0f);
        this.appName.setMaxWidth(maxTitleWidth);
        this.appDescription.setMaxWidth(maxTitleWidth);
        this.downloadCount.setMaxWidth(maxTitleWidth -
            CommerceDeviceUtils.dpToPx(this.context, 12.0f));
    }

    /**
     * Returns without touching any view when appInfo is null, so nativeAd, packageName and the
     * texts keep their values from any earlier bind.
     */
    private void bindAppInfo(AppImmersiveCardData data) {
        if (data.appInfo == null) {
            CommerceCardLogger.INSTANCE.w(TAG, "setAppInfoData appInfo is null");
            return;
        }
        this.packageName = data.appInfo.packageName;

        ((RequestBuilder) Glide.with(this.context)
            .asDrawable()
            .placeholder(R.color.default_background_color))
            .load(data.appInfo.icon)
            .apply(RequestOptions.bitmapTransform(
                new RoundedCornersTransformation(CommerceDeviceUtils.dpToPx(this.context, 4.0f))))
            .into(this.appIcon);

        // Widths are set before the texts so that long names are measured against the capped
        // width.
        this.adjustTitleWidth();
        this.appName.setText(data.appInfo.appName);
        this.appDescription.setText(data.appInfo.memo);

        String downloadDesc = data.appInfo.downloadDesc;
        // A download description makes the text block denser: name 14 sp, description and count 10
        // sp. Without one, the row is hidden and name and description return to 16 and 12 sp.
        if (!TextUtils.isEmpty(downloadDesc)) {
            this.downloadLayout.setVisibility(View.VISIBLE);
            this.appName.setTextSize(14.0f);
            this.appDescription.setTextSize(10.0f);
            this.downloadCount.setText(downloadDesc);
            this.downloadCount.setTextSize(10.0f);
        } else {
            this.downloadLayout.setVisibility(View.GONE);
            this.appName.setTextSize(16.0f);
            this.appDescription.setTextSize(12.0f);
        }

        // nativeAd must be rebuilt before bindNativeAd and buildComplianceInfo, which both read
        // the field.
        this.nativeAd = buildNativeAd(data);
        this.bindNativeAd(this.context, this.downloadButton, this.nativeRootView);

        // Fast games hide the divider and info row and use the 74 dp root height and 14 dp top
        // margin. Other apps restore the inflated height and margin and fill the developer and
        // version texts through the compliance opener.
        if (!AppUtils.isFastGame(this.nativeAd)) {
            this.complianceInfo = buildComplianceInfo(this.nativeAd, null);
            ViewGroup.LayoutParams rootParams = this.nativeRootView.getLayoutParams();
            rootParams.height = this.defaultRootHeight;
            this.nativeRootView.setLayoutParams(rootParams);
            LinearLayout.LayoutParams appParams = (LinearLayout.LayoutParams) this.singleAppLayout.getLayoutParams();
            appParams.topMargin = this.defaultTopMargin;
            this.singleAppLayout.setLayoutParams(appParams);
            this.divideLine.setVisibility(View.VISIBLE);
            this.complianceLayout.setVisibility(View.VISIBLE);
            this.developerNameView.setText(data.appInfo.developerName);
            // The opener supplies the version string, which is then inserted into the version
            // resource string.
            String version = this.complianceInfo.getVersionName(this.context);
            this.versionNameView.setText(this.context
                .getResources()
                .getString(R.string.im_appInfo_version, version));
        } else {
            ViewGroup.LayoutParams params = this.nativeRootView.getLayoutParams();
            params.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_74);
            this.nativeRootView.setLayoutParams(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.singleAppLayout.getLayoutParams();
            layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.dp_14);
            this.singleAppLayout.setLayoutParams(layoutParams);
            this.divideLine.setVisibility(View.GONE);
            this.complianceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the bottom of the info area with a gradient built from the style's background colour.
     * It logs and leaves the layout unchanged when the style value or style is missing.
     */
    private void applyBottomStyle(Context context, LinearLayout layout, AppImmersiveCardData data) {
        if (data.styleValue == null) {
            CommerceCardLogger.INSTANCE.w(TAG, "styleValue is null");
            return;
        }
        StyleValue.Style style = data.styleValue.style;
        if (style != null) {
            int color = CardUiUtils.parseColorValue(style.backgroundColor);
            CardUiUtils.setCardBottomGradient(context, layout, color);
        } else {
            CommerceCardLogger.INSTANCE.w(TAG, "setBottomStyle styleParam is null");
        }
    }

    /**
     * Min and max width are both 72 dp, so the button stays 72 dp wide even though fixedWidth is
     * false. The text size is passed through dpToPx, so 14 becomes 42 px at density 3, while the
     * top and bottom paddings are passed unconverted.
     */
    private void createDownloadButton(Context context, float textSize) {
        this.buttonStyle = ButtonStyle.builder(context)
            .fixedWidth(false)
            .minWidth(CommerceDeviceUtils.dpToPx(context, 72.0f))
            .maxWidth(CommerceDeviceUtils.dpToPx(context, 72.0f))
            .paddingTop(6)
            .paddingBottom(8)
            .textSize(CommerceDeviceUtils.dpToPx(context, textSize))
            .imDownloadButtonStyle(new AppImmersiveCard.CardDownloadButtonStyle(context))
            .installingText(context.getString(R.string.button_installing_text))
            .idleText(context.getString(R.string.button_idle_text))
            .pauseText(context.getString(R.string.button_pause_text))
            .installedText(context.getString(R.string.button_installed_text))
            .openText(context.getString(R.string.button_open_text))
            .reserveText(context.getString(R.string.button_reserve_text))
            .downloadedText(context.getString(R.string.button_downloaded_text))
            .build();
    }

    /**
     * The native view is always wired, but the button only when it exists in the layout.
     */
    private void bindNativeAd(Context context, ImNativeAdButtonV2 button, ImNativeView nativeView) {
        this.setupPreProcess(context, nativeView);
        if (button != null) {
            this.setupNativeButton(this.activity, button, nativeView);
        }
    }

    /**
     * Places the bubble above the view, centred on it, and keeps it at least 6 dp from both screen
     * edges. At density 3 (6 dp = 18 px), a view at x 100 that is 40 px wide with a 200 px bubble
     * gives 100 - 100 + 20 = 20, which is kept. A view at x 1000 on a 1080 px screen gives 920;
     * 920 + 200 reaches 1062, so x becomes 1080 - 200 - 18 = 862.
     */
    private void showBubble(View view, PopupWindow window) {
        View contentView = window.getContentView();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // measure(0, 0) uses UNSPECIFIED specs, so the measured size is the content's natural
        // size, which the position maths needs before the window is shown.
        contentView.measure(0, 0);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int y = location[1] - contentView.getMeasuredHeight();
        int x = location[0] - contentView.getMeasuredWidth() / 2 + view.getMeasuredWidth() / 2;
        if (x <= CommerceDeviceUtils.dpToPx(this.context, 6.0f)) {
            x = CommerceDeviceUtils.dpToPx(this.context, 6.0f);
        } else if (contentView.getMeasuredWidth() + x >= screenWidth - CommerceDeviceUtils.dpToPx(this.context, 6.0f)) {
            x = screenWidth - contentView.getMeasuredWidth() - CommerceDeviceUtils.dpToPx(this.context, 6.0f);
        }
        if (!window.isShowing()) {
            window.showAtLocation(view, 0, x, y);
        }
        // The bubble closes by itself after 3 seconds; the timer is posted even when the window
        // was already showing.
        contentView.postDelayed(() -> dismissPopup(window), 3000L);
    }

    // Shows the full text in a bubble only when the last line is ellipsized.
    private void onTextViewClick(View view) {
        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        // The layout is null until the view has been laid out, and in that case the tap does
        // nothing.
        if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
            showEllipsisBubble(view);
        }
    }

    private void showEllipsisBubble(View view) {
        Context context = view.getContext();
        PopupWindow window = new PopupWindow(context);
        // -2 is WRAP_CONTENT, so the bubble sizes itself to the text.
        window.setWidth(-2);
        window.setHeight(-2);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        window.setBackgroundDrawable(null);
        View contentView = LayoutInflater.from(context).inflate(R.layout.operator_layout_bubbles, null);
        HwTextView textView = contentView.findViewById(R.id.pop_text);
        // Only the developer name view leads here, so the bubble shows the full developer name
        // from the bound data.
        textView.setText(this.cardData.appInfo.developerName);
        window.setContentView(contentView);
        showBubble(view, window);
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, DataGroup node, AppImmersiveCardData data) {
        // Missing context or data leaves the views as they were, without binding.
        if (flContext == null || data == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "flContext == null || data == null");
            return;
        }
        // Context and activity are taken from each bind and used by all later clicks and
        // callbacks, so the card acts with the context of its latest bind.
        this.cardData = data;
        this.context = flContext.getContext();
        this.activity = flContext.getActivity();
        CardUiUtils.setMainPicStyle(
            this.context.getApplicationContext(),
            data.mainPic,
            this.mainLayout);
        this.bindAppInfo(data);
        this.applyBottomStyle(this.context.getApplicationContext(), this.appInfoLayout, data);
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.app_immersive_card, parent, false);
        this.mainLayout = view.findViewById(R.id.main_layout);
        this.appInfoLayout = view.findViewById(R.id.layout_appinfo_item);
        this.singleAppLayout = view.findViewById(R.id.single_app_layout);
        this.appName = view.findViewById(R.id.app_name);
        this.appDescription = view.findViewById(R.id.app_description);
        this.appIcon = view.findViewById(R.id.app_icon);
        this.downloadLayout = view.findViewById(R.id.download_layout);
        this.downloadCount = view.findViewById(R.id.download_count);
        this.nativeRootView = view.findViewById(R.id.native_rootView);
        this.downloadButton = view.findViewById(R.id.imDownloadButton);
        this.divideLine = view.findViewById(R.id.commerce_divide_line);
        this.complianceLayout = view.findViewById(R.id.layout_compliance_elements);
        this.developerNameView = view.findViewById(R.id.appInfo_developerName);
        this.versionNameView = view.findViewById(R.id.appInfo_versionName);
        this.descriptionUrlView = view.findViewById(R.id.appInfo_descriptionUrl);
        this.privacyInfoView = view.findViewById(R.id.appInfo_privacyInfoUrl);
        this.permissionUrlView = view.findViewById(R.id.appInfo_permissionUrl);
        // Captured right after inflation, before any bind changes them, so that bindAppInfo has
        // the layout's own defaults to restore.
        this.defaultRootHeight = this.nativeRootView.getLayoutParams().height;
        this.defaultTopMargin = ((LinearLayout.LayoutParams) this.singleAppLayout.getLayoutParams()).topMargin;
        // The button style is built once per created view with 14 as the text size; later binds
        // reuse it.
        this.createDownloadButton(flContext.getContext(), 14.0f);
        return view;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FlexibleLayoutContext flContext) {
        if (flContext == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "setClickAction flContext == null");
            return;
        }
        // Stored for the click reports made by the handlers and the pre-process callbacks; reports
        // made before this call would receive a null context.
        this.flContext = flContext;
        this.mainLayout.setOnClickListener(this.clickListener);
        this.developerNameView.setOnClickListener(this.clickListener);
        this.versionNameView.setOnClickListener(this.clickListener);
        this.descriptionUrlView.setOnClickListener(this.clickListener);
        this.privacyInfoView.setOnClickListener(this.clickListener);
        this.permissionUrlView.setOnClickListener(this.clickListener);
    }

    /**
     * Colours for the download button states: white text for normal and processing, a separate
     * colour resource for installing, a background drawable for each state and a dark cancel icon.
     */
    private static class CardDownloadButtonStyle extends ImDownloadButtonStyle {
        public CardDownloadButtonStyle(Context context) {
            super(context);
            this.normalStyle.setTextColor(ContextCompat.getColor(context,
                R.color.commerce_white));
            this.processingStyle.setTextColor(ContextCompat.getColor(context,
                R.color.commerce_white));
            this.installingStyle.setTextColor(ContextCompat.getColor(context,
                R.color.commerce_white_40));
            this.normalStyle.setBackground(context.getDrawable(
                R.drawable.commerce_button_normal_style));
            this.processingStyle.setBackground(context.getDrawable(
                R.drawable.commerce_button_process_bg));
            this.installingStyle.setBackground(context.getDrawable(
                R.drawable.commerce_button_install_style));
            this.setCancelBtnDrawable(context.getDrawable(
                R.drawable.hiad_app_down_cancel_btn_dark));
        }
    }

    /**
     * Each branch is selected by view id. The card body and the three link views request an unlock
     * first, and the action runs only if the unlock task succeeds; failures of the link actions
     * are neither reported nor logged.
     */
    private class ClickHandler implements View.OnClickListener {
        /**
         * After unlock on a locked device, success opens or reserves the app and then reports "1"
         * with "1", while failure only reports "1" with "2".
         */
        private void handleOpenResult(Task task) {
            if (task.isSuccessful()) {
                AppImmersiveCard.this.openAppByService(AppImmersiveCard.this.context);
                AppImmersiveCard.this.reportClickEvent(AppImmersiveCard.this.flContext,
                    CardReportUtil.report("1", "1"));
            } else {
                AppImmersiveCard.this.reportClickEvent(AppImmersiveCard.this.flContext,
                    CardReportUtil.report("1", "2"));
            }
        }

        private void openDetailPage(Task task) {
            if (task.isSuccessful()) {
                AppImmersiveCard.this.complianceInfo.showAppDetailPage(AppImmersiveCard.this.context);
            }
        }

        private void openPrivacyPage(Task task) {
            if (task.isSuccessful()) {
                AppImmersiveCard.this.complianceInfo.showPrivacyPage(AppImmersiveCard.this.context);
            }
        }

        private void openPermissionPage(Task task) {
            if (task.isSuccessful()) {
                AppImmersiveCard.this.complianceInfo.showPermissionPage(AppImmersiveCard.this.context);
            }
        }

        @Override
        public void onClick(View view) {
            // Card body taps are ignored when the click switch is off. When it is on, a tip is
            // shown with an empty name; an unlocked device reports "1" with "0" and opens at once,
            // and a locked one waits 500 ms for unlock.
            if (view.getId() == R.id.main_layout) {
                if (AppUtils.isCardClickEnabled(AppImmersiveCard.this.flContext.getContext().getApplicationContext())) {
                    AppUtils.showInstallTips(AppImmersiveCard.this.context, "");
                    if (!KeyguardUnlocker.isDeviceLocked(AppImmersiveCard.this.context)) {
                        AppImmersiveCard.this.reportClickEvent(AppImmersiveCard.this.flContext,
                            CardReportUtil.report("1", "0"));
                        AppImmersiveCard.this.openAppByService(AppImmersiveCard.this.context);
                    } else {
                        KeyguardUnlocker.requestUnLockDelayed(AppImmersiveCard.this.context,
                                AppImmersiveCard.CLICK_DELAY_MS)
                            .addOnCompleteListener(task -> handleOpenResult(task));
                    }
                } else {
                    CommerceCardLogger.INSTANCE.i(TAG, "card click switch is off");
                }
            } else if (view.getId() == R.id.appInfo_developerName) {
                AppImmersiveCard.this.onTextViewClick(view);
            } else if (view.getId() == R.id.appInfo_descriptionUrl) {
                // The detail page waits 500 ms only when the ad needs reservation, after a tip
                // naming the app of a fixed package; otherwise the unlock is requested without
                // delay.
                int delayMs = 0;
                if (NativeAdUtils.needReserve(AppImmersiveCard.this.nativeAd)) {
                    AppUtils.showInstallTips(AppImmersiveCard.this.context,
                        AppUtils.getAppName(AppImmersiveCard.this.context,
                            "com.huawei.appmarket"));
                    delayMs = 500;
                }
                KeyguardUnlocker.requestUnLockDelayed(AppImmersiveCard.this.context, delayMs)
                    .addOnCompleteListener(task -> openDetailPage(task));
            } else if (view.getId() == R.id.appInfo_privacyInfoUrl) {
                // Privacy and permission pages always show a tip with an empty name and wait 500
                // ms for unlock.
                AppUtils.showInstallTips(AppImmersiveCard.this.context, "");
                KeyguardUnlocker.requestUnLockDelayed(AppImmersiveCard.this.context,
                        AppImmersiveCard.CLICK_DELAY_MS)
                    .addOnCompleteListener(task -> openPrivacyPage(task));
            } else if (view.getId() == R.id.appInfo_permissionUrl) {
                AppUtils.showInstallTips(AppImmersiveCard.this.context, "");
                KeyguardUnlocker.requestUnLockDelayed(AppImmersiveCard.this.context,
                        AppImmersiveCard.CLICK_DELAY_MS)
                    .addOnCompleteListener(task -> openPermissionPage(task));
            } else {
                CommerceCardLogger.INSTANCE.w(TAG, "click invalid view or view not support click");
            }
        }
    }
}
