/*
 * Shows an app-info card with an icon, name, developer, memo, detail and download buttons, and the
 * "six elements" rows. createCardView records each row view's inflated text size into
 * defaultTextSizes, and every bind restores those sizes before filling in text. When the icon link
 * is usable, the icon is loaded with Glide and a check is posted: if the version text is
 * ellipsized, all seven row text views shrink to 9 sp. The memo and the rows are shown
 * alternately: fast-game ads show the memo, other ads show the rows. Row taps open the app-info
 * page for the matching click type, using the inherited nativeAd.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.keyguard.view.blur.BlurCornerView;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.AdUtils;
import unnamed.ClickThrottler;
import unnamed.LogHub;

public class AppInfoCard extends BaseAppInfoCard<AppInfoData> {

    private static final String TAG = "AppInfoCard";

    public static final String CARD_TYPE = "AppInfoCard";

    /**
     * 应用icon
     */
    private ImageView iconView;

    /**
     * 应用名称
     */
    private TextView appNameView;

    /**
     * 应用背景
     */
    private CardView blurView;

    /**
     * 应用底部背景
     */
    private BlurCornerView blurBgView;

    /**
     * 列表图标
     */
    private ImageView hwListIcon;

    /**
     * 应用公司名称
     */
    private SixElementsTextView operatorView;

    /**
     * 应用版本号
     */
    private SixElementsTextView versionView;

    /**
     * 应用介绍
     */
    private SixElementsTextView introduceView;

    /**
     * 应用简介
     */
    private TextView memoView;

    /**
     * 隐私政策
     */
    private SixElementsTextView privacyView;

    /**
     * 权限信息
     */
    private SixElementsTextView permissionView;

    /**
     * 应用info详情按钮
     */
    private HwButton button;

    private ImNativeAdButtonV2 downloadButton;

    private ImNativeView nativeView;

    private LinearLayout sixElementsLayout;

    private TextView introduceRightSideView;

    private TextView versionRightSideView;

    private TextView privacyRightSideView;

    /**
     * 默认间距
     */
    private static final int DEFAULT_MARGIN_DP = 12;

    /**
     * 初始化按钮样式所用尺寸(dp)
     */
    private static final int COLLAPSED_HEIGHT_DP = 72;

    /**
     * 图标尺寸(dp)
     */
    private static final int ICON_SIZE_DP = 52;

    /**
     * 背景视图宽度(dp)
     */
    private static final int CORNER_RADIUS_DP = 40;

    /**
     * 默认文本间距
     */
    private static final int SMALL_MARGIN_DP = 8;

    private static final String TEXT_SIZE_TAG = "9";

    /**
     * 版本号被省略时使用的字号(sp)
     */
    private static final int TEXT_SIZE_SMALL = 9;

    /**
     * 六要素文本的初始字号(px)
     */
    private float[] defaultTextSizes;

    private AdAppInfo appInfo;

    private Context context;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private void bindAppInfo(AppInfoData appInfoData, Context context) {
        // Returning here skips restoring the text sizes too, so a rebind without appInfo keeps the
        // previous content and sizes.
        if (appInfoData.appInfo == null) {
            LogHub.logger.d(TAG, "appInfoData.appInfo == null");
            return;
        }
        TextView[] sixElementTextViews = getSixElementTextViews();
        // The posted shrink below changes the views permanently. Without this reset, a recycled
        // card would stay at 9 sp after binding a version string that fits.
        for (int i = 0; i < sixElementTextViews.length; i++) {
            sixElementTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizes[i]);
        }
        // 应用icon
        iconView.setImageResource(R.color.water_fall_background_color);
        // 应用名称
        appNameView.setText(appInfoData.appInfo.appName);
        // 应用主体
        operatorView.setText(appInfoData.appInfo.developerName);
        // 版本
        if (TextUtils.isEmpty(appInfoData.appInfo.versionName)) {
            // 如果没有传版本号，那么就显示应用的版本号
            versionView.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            // 传了就显示传入的版本号
            versionView.setElementsContent(context, appInfoData.appInfo.versionName);
        }
        // 介绍
        introduceView.setText(context.getResources().getString(R.string.elements_introduction));
        // 权限
        permissionView.setText(context.getResources().getString(R.string.elements_permission));
        // 隐私
        privacyView.setText(context.getResources().getString(R.string.elements_privacy));

        // 应用简介
        memoView.setText(appInfoData.appInfo.memo);

        // The icon is forced to a 52 dp square and center-cropped, whatever the source image's
        // size.
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = AdUtils.dpToPx(context, ICON_SIZE_DP);
        layoutParams.height = AdUtils.dpToPx(context, ICON_SIZE_DP);
        iconView.setLayoutParams(layoutParams);
        // The background card's width is fixed at 40 dp on each bind.
        AdUtils.setViewWidth(blurView, AdUtils.dpToPx(
                context, CORNER_RADIUS_DP));
        String link = appInfoData.appInfo.icon;
        // Empty and GIF links hide the icon. In that case the shrink check below is not posted, so
        // the rows keep their restored default sizes.
        if (!TextUtils.isEmpty(link) && !link.endsWith(".gif")) {
            iconView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context)
                    .load(link)
                    .placeholder(R.drawable.place_holder_drawable)
                    .error(R.drawable.place_holder_drawable)
                    .into(iconView);
            // 版本号被省略时缩小六要素的字号
            versionView.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = versionView.getLayout();
                    if (layout != null) {
                        int lines = versionView.getLineCount();
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            versionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            permissionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            introduceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            introduceRightSideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            versionRightSideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                            privacyRightSideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL);
                        }
                    }
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    /**
     * 隐私政策点击
     *
     * @param flexibleLayoutContext FL上下文，用于容器相关信息的获取，如Context
     */
    private void onPrivacyClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        AdUtils.openAppInfoPage(
                flexibleLayoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PRIVACY, nativeAd);
    }

    /**
     * 权限信息点击
     *
     * @param flexibleLayoutContext FL上下文，用于容器相关信息的获取，如Context
     */
    private void onPermissionClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        AdUtils.openAppInfoPage(
                flexibleLayoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PERMISSION, nativeAd);
    }

    /**
     * 应用介绍点击
     *
     * @param flexibleLayoutContext flexibleLayoutContext
     */
    private void onDescriptionClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        AdUtils.openAppInfoPage(
                flexibleLayoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_DESCRIPTION, nativeAd);
    }

    /**
     * The order of this array is the index order of defaultTextSizes. Changing it here without
     * refilling that array would restore the wrong size to a view.
     */
    private TextView[] getSixElementTextViews() {
        return new TextView[] {versionView, privacyView, permissionView, introduceView,
                introduceRightSideView, versionRightSideView, privacyRightSideView};
    }

    private void updateSixElementsVisibility() {
        // Fast-game ads show the memo in place of the rows. Both views are set in each branch, so
        // recycled cards switch cleanly.
        if (AdUtils.isFastGame(nativeAd)) {
            sixElementsLayout.setVisibility(View.GONE);
            memoView.setVisibility(View.VISIBLE);
        } else {
            memoView.setVisibility(View.GONE);
            sixElementsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        View appInfoCardView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_appinfo_card, viewGroup, false);
        iconView = appInfoCardView.findViewById(R.id.appInfo_icon);
        appNameView = appInfoCardView.findViewById(R.id.tv_app_name);
        operatorView = appInfoCardView.findViewById(R.id.tv_app_operator);
        button = appInfoCardView.findViewById(R.id.hwlistpattern_button);
        downloadButton = appInfoCardView.findViewById(R.id.imDownloadButton);
        nativeView = appInfoCardView.findViewById(R.id.native_rootView);
        blurView = appInfoCardView.findViewById(R.id.blur_view);
        blurBgView = appInfoCardView.findViewById(R.id.blur_bg_view);
        hwListIcon = appInfoCardView.findViewById(R.id.hwlistpattern_icon);
        // 隐藏列表图标
        hwListIcon.setVisibility(View.GONE);
        // 版本
        versionView = appInfoCardView.findViewById(R.id.tv_version_number);
        versionRightSideView = appInfoCardView.findViewById(R.id.tv_version_number_right_side);
        // 介绍
        introduceRightSideView = appInfoCardView.findViewById(R.id.tv_introduce_right_side);
        // 隐私
        privacyRightSideView = appInfoCardView.findViewById(R.id.tv_privacy_right_side);
        // 介绍
        introduceView = appInfoCardView.findViewById(R.id.tv_introduce);
        // 隐私
        privacyView = appInfoCardView.findViewById(R.id.tv_privacy);
        // 权限
        permissionView = appInfoCardView.findViewById(R.id.tv_permission);
        memoView = appInfoCardView.findViewById(R.id.tv_memo);
        // 六要素
        sixElementsLayout = appInfoCardView.findViewById(R.id.ll_six_elements);
        // Sizes are captured from the freshly inflated layout, before any bind can shrink them.
        // This is the only place defaultTextSizes is filled.
        TextView[] sixElementTextViews = getSixElementTextViews();
        defaultTextSizes = new float[sixElementTextViews.length];
        for (int i = 0; i < sixElementTextViews.length; i++) {
            defaultTextSizes[i] = sixElementTextViews[i].getTextSize();
        }
        // Column margins are applied to the native view, and the blur style to the bottom
        // background, once per created view.
        AdUtils.applyColumnMargins(flexibleLayoutContext.getContext(), nativeView);
        initButtonStyle(flexibleLayoutContext.getContext(), false, DEFAULT_MARGIN_DP,
                COLLAPSED_HEIGHT_DP,
                "1", SMALL_MARGIN_DP, SMALL_MARGIN_DP);
        AdUtils.applyBlurStyle(flexibleLayoutContext.getContext(), blurBgView);
        return appInfoCardView;
    }

    @Override
    protected void bindCardContent(AppInfoData appInfoData, Context context) {
        this.context = context;
        AdAppInfo adAppInfoOfADOfAppInfoData = appInfoData.appInfo;
        // The appInfo field keeps the last non-null value. bindAppInfo still receives the raw data
        // and performs its own null check.
        if (adAppInfoOfADOfAppInfoData != null) {
            this.appInfo = adAppInfoOfADOfAppInfoData;
        }
        // 绑定appInfo数据
        bindAppInfo(appInfoData, context);
        // 绑定广告数据
        bindAdData(context, downloadButton, button, nativeView, appInfoData);
        updateSixElementsVisibility();
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {
        // The detail button uses the inherited bindClickListener. Each row's listener is wrapped
        // in a ClickThrottler and passes the tapped view to its handler.
        bindClickListener(flexibleLayoutContext.getContext(), button);

        privacyView.setOnClickListener(new ClickThrottler(v -> {
            onPrivacyClick(flexibleLayoutContext, v);
        }));
        permissionView.setOnClickListener(new ClickThrottler(v -> {
            onPermissionClick(flexibleLayoutContext, v);
        }));
        introduceView.setOnClickListener(new ClickThrottler(v -> {
            onDescriptionClick(flexibleLayoutContext, v);
        }));

    }
}
