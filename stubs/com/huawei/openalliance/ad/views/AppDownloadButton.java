// Stand-in for the ad service's download button of an advertised app. With no app store on the
// device it can only tell whether the app is installed: the button shows "open" for an installed
// app and the download label otherwise; a click on a not installed app downloads nothing.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;

public class AppDownloadButton extends ProgressButton {
    private static final String LABEL_DOWNLOAD = "Install";

    private static final String LABEL_OPEN = "Open";

    private INativeAd nativeAd;

    private AppDownloadButtonStyle style;

    private ButtonTextWatcher buttonTextWatcher;

    public AppDownloadButton(Context context) {
        super(context);
        setOnClickListener(view -> openIfInstalled());
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
        refreshStatus();
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        this.style = style;
        applyStyle();
    }

    public void setButtonTextWatcher(ButtonTextWatcher watcher) {
        this.buttonTextWatcher = watcher;
    }

    /**
     * Reads the app's state again and shows it.
     */
    public void refreshStatus() {
        status = isInstalled() ? AppStatus.INSTALLED : AppStatus.DOWNLOAD;
        CharSequence label = status == AppStatus.INSTALLED ? LABEL_OPEN : LABEL_DOWNLOAD;
        if (buttonTextWatcher != null) {
            label = buttonTextWatcher.beforeTextChanged(label, status);
        }
        setText(label);
        applyStyle();
    }

    private void applyStyle() {
        if (style == null) {
            return;
        }
        AppDownloadButtonStyle.Style current = style.styleOf(status);
        setProgressDrawable(current.getBackground());
        setTextColor(current.getTextColor());
    }

    private String packageName() {
        AppInfo appInfo = nativeAd == null ? null : nativeAd.getAppInfo();
        return appInfo == null ? null : appInfo.getPackageName();
    }

    private boolean isInstalled() {
        String packageName = packageName();
        if (packageName == null) {
            return false;
        }
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openIfInstalled() {
        if (status != AppStatus.INSTALLED) {
            return;
        }
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Lets the host change the label the button is about to show for a state.
     */
    public interface ButtonTextWatcher {
        CharSequence beforeTextChanged(CharSequence text, AppStatus status);
    }
}
