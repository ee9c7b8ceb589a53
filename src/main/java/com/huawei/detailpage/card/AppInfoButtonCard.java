/*
 * Shows an app-info card with a detail button, a download button and the "six elements" rows:
 * developer, version, introduction, privacy and permission. createCardView looks up the views and
 * passes a maximum width to initButtonStyle; that width is derived from the column layout of the
 * current device. bindCardContent fills the rows from the ad's AdAppInfo and falls back to the
 * host app's version name when the ad gives none. It then hands the buttons and native view to the
 * inherited bindAdData and hides the rows for fast-game ads. onBindListeners routes taps on the
 * privacy, permission and introduction rows to the app-info page for the matching click type.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AppInfoData;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AdUtils;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.LogHub;

@CardType(type = AppInfoButtonCard.CARD_TYPE)
public class AppInfoButtonCard extends BaseAppInfoCard<AppInfoData> {
    public static final String CARD_TYPE = "AppInfoButtonCard";

    /**
     * 左右padding距离(dp)
     */
    private static final int SIDE_PADDING_DP = 24;

    /**
     * 默认间距
     */
    private static final int DEFAULT_MARGIN_DP = 12;

    /**
     * 默认文本间距
     */
    private static final int SMALL_MARGIN_DP = 8;

    private static final String TAG = "AppInfoButtonCard";

    private static final String SPACING_TAG = "8";

    /**
     * 二列模式
     */
    public static final int COLUMN_COUNT_2 = 2;

    /**
     * 三列模式
     */
    public static final int COLUMN_COUNT_3 = 3;

    /**
     * 四列模式
     */
    public static final int COLUMN_COUNT_4 = 4;

    /**
     * 默认列数
     */
    public static final int DEFAULT_COLUMN_COUNT = COLUMN_COUNT_2;

    /**
     * 应用公司名称
     */
    private SixElementsTextView companyView;

    /**
     * 应用版本号
     */
    private SixElementsTextView versionView;

    /**
     * 应用版本号右侧显示
     */
    private TextView versionRightSideView;

    /**
     * 应用介绍
     */
    private SixElementsTextView introduceView;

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
    private HwButton appInfoButton;

    private ImNativeAdButtonV2 downloadButton;

    private ImNativeView nativeView;

    private LinearLayout sixElementsLayout;

    private AdAppInfo appInfo;

    private Context context;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * 获取手机的当前列数
     *
     * @return 列数
     */
    private int getColumnCount() {
        // The unfolded-foldable check comes first. A device that is both an unfolded foldable and
        // a tablet therefore gets 3 columns in either orientation.
        if (DeviceUtils.isFoldable() && DeviceUtils.isFoldExpanded()) {
            // 折叠屏
            return COLUMN_COUNT_3;
        }
        if (DeviceUtils.isTablet()) {
            // 平板
            return DeviceUtils.isLandscape(context) ? COLUMN_COUNT_4 : COLUMN_COUNT_3;
        }
        // 手机
        return COLUMN_COUNT_2;
    }

    /**
     * 获取UI布局下内容区域宽度
     *
     * @return 内容区域宽度(单位为像素px)
     */
    private int getContentWidth(Context context) {
        int columnWidth;
        // Two dp are subtracted from the column width on every device type.
        int startMargin = AdUtils.dpToPx(context, 2.0F);
        if ((DeviceUtils.isFoldable() && DeviceUtils.isFoldExpanded()) ||
            DeviceUtils.isTablet()) {
            // 平板或者折叠屏
            columnWidth = AdUtils.getColumnWidth(context, getColumnCount());
        } else {
            // 手机，需要加上左右Padding
            columnWidth = AdUtils.getColumnWidth(context, getColumnCount()) + AdUtils.dpToPx(context, SIDE_PADDING_DP);
        }
        return columnWidth - startMargin;
    }

    /**
     * 隐私政策点击
     *
     * @param flexibleLayoutContext FL上下文，用于容器相关信息的获取，如Context
     */
    private void onPrivacyClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        // nativeAd is the inherited field. The three click handlers differ only in the click type
        // they pass.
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

    private void updateSixElementsVisibility() {
        // Both branches set visibility, so a recycled card that was hidden for a fast-game ad
        // shows its rows again for other ads.
        if (AdUtils.isFastGame(nativeAd)) {
            sixElementsLayout.setVisibility(View.GONE);
        } else {
            sixElementsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        // This context must be stored before getContentWidth runs, because getColumnCount reads
        // it.
        context = flexibleLayoutContext.getContext();
        View appInfoButtonCardView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_appinfo_button_card, viewGroup, false);
        sixElementsLayout = appInfoButtonCardView.findViewById(R.id.ll_six_elements);
        appInfoButton = appInfoButtonCardView.findViewById(R.id.btn_appinfo_button);
        nativeView = appInfoButtonCardView.findViewById(R.id.native_rootView);
        downloadButton = appInfoButtonCardView.findViewById(R.id.imDownloadButton);
        companyView = appInfoButtonCardView.findViewById(R.id.tv_company);
        versionView = appInfoButtonCardView.findViewById(R.id.tv_version_number);
        versionRightSideView = appInfoButtonCardView.findViewById(R.id.tv_version_number_right_side);
        introduceView = appInfoButtonCardView.findViewById(R.id.tv_introduce);
        privacyView = appInfoButtonCardView.findViewById(R.id.tv_privacy);
        permissionView = appInfoButtonCardView.findViewById(R.id.tv_permission);
        // getContentWidth returns pixels. The value is converted to dp before initButtonStyle
        // receives it as the button's maximum width.
        int maxWidth = ScreenUtils.pxToDp(context, getContentWidth(context));
        initButtonStyle(context, false, DEFAULT_MARGIN_DP,
            maxWidth,
            "2", SMALL_MARGIN_DP, SMALL_MARGIN_DP);
        return appInfoButtonCardView;
    }

    @Override
    protected void bindCardContent(AppInfoData appInfoData, Context context) {
        AdAppInfo appInfoOfAdAppInfoData = appInfoData.appInfo;
        // A missing appInfo returns before bindAdData and the visibility update. The views keep
        // whatever the previous bind put in them.
        if (appInfoOfAdAppInfoData == null) {
            LogHub.logger.d(TAG, "cardData.appInfo == null");
            return;
        }
        // 公司
        companyView.setElementsContent(context, appInfoOfAdAppInfoData.developerName);
        // 版本
        if (TextUtils.isEmpty(appInfoData.appInfo.versionName)) {
            // 如果广告里没有传版本号，那么就显示应用的版本号
            versionView.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            // 若广告传版本号，就显示广告的版本号
            versionView.setElementsContent(context, appInfoData.appInfo.versionName);
        }
        // 介绍
        introduceView.setText(context.getResources().getString(R.string.elements_introduction));
        // 权限
        permissionView.setText(context.getResources().getString(R.string.elements_permission));
        // 隐私
        privacyView.setText(context.getResources().getString(R.string.elements_privacy));
        appInfo = appInfoData.appInfo;
        // 绑定广告数据
        bindAdData(context, downloadButton, appInfoButton, nativeView, appInfoData);
        // Visibility is updated last, after bindAdData, and depends on the inherited nativeAd.
        updateSixElementsVisibility();
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {
        // The detail button's listener comes from the inherited bindClickListener. Each row's
        // listener is wrapped in a ClickThrottler that forwards the tapped view to its handler.
        bindClickListener(flexibleLayoutContext.getContext(), appInfoButton);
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
