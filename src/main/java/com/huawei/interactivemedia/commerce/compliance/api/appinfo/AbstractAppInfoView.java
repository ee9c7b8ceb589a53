/*
 * Base view for an app's compliance info. Subclasses inflate a layout and hand over their text
 * views through the setters; a bind call then applies an optional style and fills in the developer
 * and version text. The same bind wires the description, permission and privacy views so that each
 * click looks up the compliance service, binds the ad info and listener to it, and opens the
 * matching page. The openUrlInWeb flag picks between the service's page openers and its in-web
 * openers for permission and privacy clicks. Any text view a subclass never sets stays null and is
 * skipped by the sizing and text helpers.
 */
package com.huawei.interactivemedia.commerce.compliance.api.appinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.compliance.R;

import unnamed.AppInfoOpener;
import unnamed.AppInfoStyle;
import unnamed.NativeAdInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ServiceManager;

public abstract class AbstractAppInfoView extends LinearLayout {

    /**
     * Package-visible fallback text size that subclasses pass when their styled text size
     * attribute is absent.
     */
    static final int defaultTextSize = 12;
    /**
     * 开发者名称
     */
    private TextView developerNameTv;
    /**
     * 版本号
     */
    private TextView versionNameTv;
    /**
     * 应用描述/应用详情内容
     */
    private TextView descriptionUrlTv;
    /**
     * 权限信息
     */
    private TextView permissionUrlTv;
    /**
     * 隐私协议
     */
    private TextView privacyInfoUrlTv;
    /**
     * Set in the constructor and replaceable through setContext; every later string lookup and
     * page open uses the current value.
     */
    private Context context;
    /**
     * Starts false, so permission and privacy links open through the service's page openers until
     * setOpenUrlInWeb(true) is called.
     */
    private boolean openUrlInWeb = false;

    public AbstractAppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @NonNull
    private AppInfoOpener getAppInfoService(NativeAdInfo info, IAppInfoCallBack listener) {
        // The service is looked up on each call rather than kept, and bindInfo runs before any
        // open call, so the service acts on this click's ad info and listener.
        AppInfoOpener appInfoOpener = ServiceManager.getInstance().lookup("CommerceCompliance").getService(
                AppInfoOpener.class);
        appInfoOpener.bindInfo(info, listener);
        return appInfoOpener;
    }

    private void openAppDetailPage(NativeAdInfo info, IAppInfoCallBack listener, View v) {
        getAppInfoService(info, listener).showAppDetailPage(context);
    }

    private void onPermissionClick(NativeAdInfo info, IAppInfoCallBack listener, View v) {
        AppInfoOpener opener = getAppInfoService(info, listener);
        // Only permission and privacy clicks follow this flag; description clicks always open the
        // app detail page.
        if (!openUrlInWeb) {
            opener.openPermissionPage(context);
        } else {
            opener.openPermissionInWeb(context);
        }
    }

    private void onPrivacyClick(NativeAdInfo info, IAppInfoCallBack listener, View v) {
        AppInfoOpener opener = getAppInfoService(info, listener);
        if (!openUrlInWeb) {
            opener.openPrivacyPage(context);
        } else {
            opener.openPrivacyInWeb(context);
        }
    }

    /**
     * A null view or a null ems value leaves the view's current limit unchanged.
     */
    private void setMaxEmsIfValid(TextView textView, Integer ems) {
        if (textView == null || ems == null) {
            return;
        }
        textView.setMaxEms(ems);
    }

    private void bindDescriptionClick(NativeAdInfo info, IAppInfoCallBack listener) {
        descriptionUrlTv.setOnClickListener(v -> openAppDetailPage(info, listener, v));
    }

    private void bindPermissionClick(NativeAdInfo info, IAppInfoCallBack listener) {
        permissionUrlTv.setOnClickListener(v -> onPermissionClick(info, listener, v));
    }

    private void bindPrivacyClick(NativeAdInfo info, IAppInfoCallBack listener) {
        privacyInfoUrlTv.setOnClickListener(v -> onPrivacyClick(info, listener, v));
    }

    private void setTextSizeIfNotNull(TextView textView, float textSize) {
        if (textView != null) {
            textView.setTextSize(textSize);
        }
    }

    /**
     * The text size goes to all five views first, then max ems go only to the developer name and
     * version views. A null style, or a null entry in it, leaves those settings as they are.
     */
    private void setAppInfoViewStyle(AppInfoStyle style) {
        if (style == null) {
            return;
        }
        Float textSize = style.getTextSize();
        if (textSize != null) {
            setTextSize(textSize);
        }
        setMaxEmsIfValid(getDeveloperNameTv(), style.getDeveloperNameMaxEms());
        setMaxEmsIfValid(getVersionNameTv(), style.getVersionNameMaxEms());
    }

    public boolean isOpenUrlInWeb() {
        return openUrlInWeb;
    }

    public TextView getDescriptionUrlTv() {
        return descriptionUrlTv;
    }

    public TextView getDeveloperNameTv() {
        return developerNameTv;
    }

    public TextView getPermissionUrlTv() {
        return permissionUrlTv;
    }

    public TextView getPrivacyInfoUrlTv() {
        return privacyInfoUrlTv;
    }

    public TextView getVersionNameTv() {
        return versionNameTv;
    }

    /**
     * bind the App info to display after construct
     *
     * @param nativeAdInfo native广告
     * @param style        样式
     */
    public void bindAppInfo(NativeAdInfo nativeAdInfo, AppInfoStyle style) {
        // Passes a null listener, so clicks reach the service without a callback.
        bindAppInfoWithStyle(nativeAdInfo, style, null);
    }

    /**
     * bind the App info with style to display after construct.
     *
     * @param nativeAdInfo native广告
     * @param style        样式
     * @param listener     监听
     */
    public void bindAppInfoWithStyle(NativeAdInfo nativeAdInfo, AppInfoStyle style, IAppInfoCallBack listener) {
        setAppInfoViewStyle(style);
        bindAppInfoData(nativeAdInfo, listener);
    }

    /**
     * bind the active App info to the display view after construct
     *
     * @param nativeAdInfo native广告
     * @param listener     监听
     */
    public void bindAppInfoData(NativeAdInfo nativeAdInfo, IAppInfoCallBack listener) {
        if (developerNameTv != null) {
            // Skipped when no developer name view was set, as in layouts that have none.
            developerNameTv.setText(nativeAdInfo.getTitle());
        }
        String version = nativeAdInfo.getAdId();
        // An empty or null value still fills the version line, with the no-version-name string in
        // place of the number.
        if (!TextUtils.isEmpty(version)) {
            versionNameTv.setText(context.getString(R.string.im_appInfo_version, version));
        } else {
            versionNameTv.setText(context.getString(R.string.im_appInfo_version,
                    context.getString(R.string.im_appInfo_noVersionName)));
        }
        // These three views are used without a null check, so a subclass must set them before any
        // bind call. Each bind replaces their previous click handlers.
        bindDescriptionClick(nativeAdInfo, listener);
        bindPermissionClick(nativeAdInfo, listener);
        bindPrivacyClick(nativeAdInfo, listener);
    }

    /**
     * Binds the app info without a click callback.
     */
    public void setAppInfo(NativeAdInfo nativeAdInfo) {
        // Binds data only, leaving text size and ems as they are.
        bindAppInfoData(nativeAdInfo, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * set descriptionUrlTv
     */
    public void setDescriptionUrlTv(TextView descriptionUrlTv) {
        this.descriptionUrlTv = descriptionUrlTv;
    }

    /**
     * set developerNameTv
     */
    public void setDeveloperNameTv(TextView developerNameTv) {
        this.developerNameTv = developerNameTv;
    }

    /**
     * set whether or not to open in a browser
     */
    public void setOpenUrlInWeb(boolean openUrlInWeb) {
        this.openUrlInWeb = openUrlInWeb;
    }

    /**
     * set permissionUrlTv
     */
    public void setPermissionUrlTv(TextView permissionUrlTv) {
        this.permissionUrlTv = permissionUrlTv;
    }

    public void setPrivacyInfoUrlTv(TextView privacyInfoUrlTv) {
        this.privacyInfoUrlTv = privacyInfoUrlTv;
    }

    /**
     * set the text size of all info text views
     */
    protected void setTextSize(float textSize) {
        // Views not yet set are skipped, so calling this before the setters sizes nothing.
        setTextSizeIfNotNull(developerNameTv, textSize);
        setTextSizeIfNotNull(versionNameTv, textSize);
        setTextSizeIfNotNull(descriptionUrlTv, textSize);
        setTextSizeIfNotNull(permissionUrlTv, textSize);
        setTextSizeIfNotNull(privacyInfoUrlTv, textSize);
    }

    /***
     * set versionNameTv
     */
    public void setVersionNameTv(TextView versionNameTv) {
        this.versionNameTv = versionNameTv;
    }
}
