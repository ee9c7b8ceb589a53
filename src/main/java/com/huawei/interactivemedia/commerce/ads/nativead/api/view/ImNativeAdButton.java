/*
 * Turns a download button into a native ad button that can also open an installed app or reserve
 * one. setImNativeAd picks the button type from the ad, the installed state of its package and the
 * ad's dsp and interact types. For open and reserve types it installs a click listener, sets the
 * matching text and intercepts touches so clicks reach that listener. A download callback
 * installed before the progress query switches the button to open once a download succeeds.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.LogHolder;
import unnamed.NativeAd;
import unnamed.NativeAdService;
import unnamed.AppReserveBridge;
import androidx.annotation.Nullable;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;

public class ImNativeAdButton extends ImDownloadButton {
    private static final String TAG = "ImNativeAdButton";

    // 0: 未知
    // 1: 下载按钮
    // 2: 打开按钮
    // 3: 预约按钮
    public static final int BUTTON_TYPE_UNKNOWN = 0;
    public static final int BUTTON_TYPE_DOWNLOAD = 1;
    public static final int BUTTON_TYPE_OPEN = 2;
    public static final int BUTTON_TYPE_RESERVE = 3;

    /**
     * Stays unknown until setImNativeAd or a successful download sets it, and keeps its last value
     * when setImNativeAd returns early.
     */
    private int buttonType = BUTTON_TYPE_UNKNOWN;
    private String openText;
    private String reserveText;
    /**
     * 预约接口，预约类型
     */
    private String installType;

    public ImNativeAdButton(Context context) {
        super(context);
    }

    public ImNativeAdButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImNativeAdButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the service up again on every call rather than caching it.
     */
    private NativeAdService getIImNativeClient() {
        return ServiceManager.getInstance()
                .lookup("CommerceNative")
                .getService(NativeAdService.class);
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again is harmless. Other
     * button types fall through and do nothing here.
     */
    private void initOnclickListener() {
        setOnClickListener(view -> {
            LogHolder.logger.info(TAG, "onClickListener");
            if (buttonType == BUTTON_TYPE_OPEN) {
                // PPS ads open through a click on the shared native view instead of the service.
                if (isPpsAd()) {
                    nativeView.performClick();
                } else {
                    NativeAd nativeAd = getImNativeAd();
                    open(nativeAd);
                }
            } else if (buttonType == BUTTON_TYPE_RESERVE) {
                NativeAd nativeAd = getImNativeAd();
                reserve(nativeAd);
            }
        });
    }

    private void open(NativeAd nativeAd) {
        getIImNativeClient().open(nativeAd);
    }

    private void reserve(NativeAd nativeAd) {
        // The default is written back to the field, so later reserves reuse it.
        if (TextUtils.isEmpty(installType)) {
            installType = "0130";
        }
        getIImNativeClient().reserve(nativeAd,
                new ReserveRequest(installType),
                new AppReserveBridge.ReserveResultCallback() {
                    @Override
                    public void onResult(@Nullable String pkgName,
                                         int resultCode) {
                        LogHolder.logger.info(TAG,
                                "pkg: " + pkgName + " errorCode: " + resultCode);
                    }
                });
    }

    private void updateButtonText() {
        if (buttonType == BUTTON_TYPE_OPEN) {
            LogHolder.logger.info(TAG, "openText: " + openText);
            setProgressButtonText(openText);
        } else if (buttonType == BUTTON_TYPE_RESERVE) {
            LogHolder.logger.info(TAG, "reserveText: " + reserveText);
            setProgressButtonText(reserveText);
        } else {
            // Download and unknown types keep whatever text the base button shows.
            LogHolder.logger.info(TAG, "either open btn nor reserve btn");
        }
    }

    public int getButtonType() {
        return buttonType;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps open and reserve touches from reaching child views, so the click
        // listener above receives them.
        if (buttonType == BUTTON_TYPE_OPEN || buttonType == BUTTON_TYPE_RESERVE) {
            LogHolder.logger.info(TAG, "onInterceptTouchEvent");
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void queryDownloadProgressBeforeDownload() {
        // Set only when none exists, so a callback assigned earlier is kept; this one turns the
        // button into an open button after success.
        if (agdDownloadCallback == null) {
            LogHolder.logger.info(TAG, "callback init for native ad button");
            agdDownloadCallback = new NativeDownloadCallback();
        }
        super.queryDownloadProgressBeforeDownload();
    }

    @Override
    public void setImNativeAd(ImNativeView imNativeView, NativeAd nativeAd) {
        // Returns before super, so a null ad leaves the previous ad and type in place.
        if (null == nativeAd) {
            LogHolder.logger.debug(TAG, "ad is null");
            return;
        }
        super.setImNativeAd(imNativeView, nativeAd);

        if (isPpsAd()) {
            LogHolder.logger.debug(TAG, "is pps ad");
            // The PPS branch returns without querying download progress.
            if (isPpsAdNeedDownload()) {
                LogHolder.logger.debug(TAG, "pps ad need download");
                buttonType = BUTTON_TYPE_DOWNLOAD;
            } else {
                buttonType = BUTTON_TYPE_OPEN;
                initOnclickListener();
                LogHolder.logger.info(TAG, "openText: " + openText);
                setPpsOpenButtonText(openText);
            }
            return;
        }

        if (null == nativeAd.getAppInfo()) {
            LogHolder.logger.debug(TAG, "app info is null");
            return;
        }

        final int interactType = nativeAd.getInteractType();
        final int dsp = nativeAd.getDspType();
        LogHolder.logger.info(TAG, "dsp: " + dsp + "; interact: " + interactType);
        final String pkgName = nativeAd.getAppInfo().getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            LogHolder.logger.debug(TAG, "pkgName is null");
            return;
        }
        // An installed package always gives an open button, whatever the dsp.
        if (isInstalled(pkgName)) {
            buttonType = BUTTON_TYPE_OPEN;
        } else {
            // Example: dsp 2 with interact 4 gives reserve, dsp 3 with interact 3 gives open, dsp
            // 4 with interact 1 gives download, and dsp 1 always gives download. A dsp outside 1–4
            // leaves buttonType unchanged.
            switch (dsp) {
                case 1:
                    buttonType = BUTTON_TYPE_DOWNLOAD;
                    break;
                case 2:
                case 3:
                case 4:
                    if (interactType == 4) {
                        buttonType = BUTTON_TYPE_RESERVE;
                    } else if (interactType == 3) {
                        buttonType = BUTTON_TYPE_OPEN;
                    } else {
                        buttonType = BUTTON_TYPE_DOWNLOAD;
                    }
                    break;
                default:
                    break;
            }
        }
        // Open and reserve types need the custom listener and text; download keeps the base
        // button's own handling.
        if (buttonType == BUTTON_TYPE_OPEN || buttonType == BUTTON_TYPE_RESERVE) {
            initOnclickListener();
            updateButtonText();
        }
        queryDownloadProgressBeforeDownload();
    }

    /**
     * Open and reserve text are applied in setImNativeAd and after a successful download, so set
     * them before the ad to show them at once.
     */
    public void setOpenText(String openText) {
        this.openText = openText;
    }

    public void setReserveText(String reserveText) {
        this.reserveText = reserveText;
    }

    public void setReserveType(String installType) {
        this.installType = installType;
    }

    /**
     * Inherits the base download handling and adds the switch to an open button.
     */
    private class NativeDownloadCallback extends AgdDownloadCallback {

        @Override
        public void onSuccess() {
            super.onSuccess();
            // The type changes at once, while the listener and text changes are posted to the
            // view's message queue.
            buttonType = BUTTON_TYPE_OPEN;
            post(() -> {
                initOnclickListener();
                updateButtonText();
            });
        }
    }
}
