// Stand-in for the app store client's download button. With no app store on the device it cannot
// download: it shows "Install", and a tap tells the listeners that the user asked to download and
// that the download failed (InstallResult.DOWNLOAD_FAILED).
package com.huawei.appgallery.agd.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;

public class AgdDownloadButton extends Button {
    private static final String LABEL_INSTALL = "Install";

    private static InstallResultListener installResultListener;

    private OnAppStatusChangedListener appStatusChangedListener;

    private StartDownloadV2IPCRequest request;

    private AgdDownloadButtonStyle style;

    private int buttonType;

    private InstallResult appStatus;

    public AgdDownloadButton(Context context) {
        super(context);
        setAllCaps(false);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(view -> onTap());
    }

    /**
     * One listener for every button: the store reports installs per package.
     */
    public static void setInstallResultListener(InstallResultListener listener) {
        installResultListener = listener;
    }

    public void setAppStatusChangedListener(OnAppStatusChangedListener listener) {
        this.appStatusChangedListener = listener;
    }

    public void setStartDownloadV2IPCRequest(StartDownloadV2IPCRequest request) {
        this.request = request;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setAgdDownloadButtonStyle(AgdDownloadButtonStyle style) {
        this.style = style;
        applyStyle();
    }

    /**
     * The label of the progress text.
     */
    public TextView getPercentage() {
        return this;
    }

    /**
     * The last state the store reported for the package, or "cancelled" (nothing going on).
     */
    public InstallResult getAppStatus() {
        return appStatus != null ? appStatus : new InstallResult(packageName(), InstallResult.CANCEL);
    }

    /**
     * Shows the state of the package: nothing is being downloaded.
     */
    public void refreshStatus() {
        setText(LABEL_INSTALL);
        setContentDescription(LABEL_INSTALL);
        applyStyle();
    }

    private void applyStyle() {
        if (style == null) {
            return;
        }
        setBackground(style.getNormalStyle().getBackground());
        setTextColor(style.getNormalStyle().getTextColor());
    }

    private String packageName() {
        return request == null ? null : request.getPackageName();
    }

    private void onTap() {
        if (appStatusChangedListener != null) {
            appStatusChangedListener.onUserDownload(request);
        }
        appStatus = new InstallResult(packageName(), InstallResult.DOWNLOAD_FAILED);
        if (appStatusChangedListener != null) {
            appStatusChangedListener.onStatusChanged(appStatus, request);
        }
        if (installResultListener != null) {
            installResultListener.onResult(appStatus);
        }
    }
}
