/*
 * Applies the user's magazine-enable choice and reports it through AgreementListener. showDialog
 * does nothing outside the Chinese region. Otherwise it passes the choice to HiAd's user-info
 * switch, saves it through setMagazineEnable, and calls onStatusSet. dismiss calls
 * dismissDialog(true), which reports onDismissed only if mDialog is set and still showing.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;

import com.huawei.openalliance.ad.inter.HiAd;

import unnamed.Logger;
import unnamed.MagazineUtils2;

/**
 * 用户协议弹窗
 */
public class UserAgreementDialog extends DialogFragment {
    private static final String TAG = "UserAgreementDialog";

    private AgreementListener mListener;
    private AlertDialog mDialog;

    private Context mContext;
    /**
     * The choice given to the constructor; it is forwarded unchanged to both listener callbacks.
     */
    private boolean mShow;

    public interface AgreementListener {
        void onStatusSet(boolean isAccepted);

        void onDismissed(boolean isAccepted);
    }

    public UserAgreementDialog(Context context, AgreementListener onDismissListener, boolean show) {
        mContext = context;
        mListener = onDismissListener;
        mShow = show;
    }

    /**
     * Saves the enable state, with true as the third argument. It turns Wi-Fi auto update on only
     * when enabling and does not turn it off here. It then notifies every listener in
     * MagazineListenerRegistry.
     */
    public static void setMagazineEnable(Context context, boolean show) {
        Logger.info(TAG, "setStatus setMagazineEnable, isMagazineEnabled:" + show);
        MagazineUtils2.setMagazineEnableState(context, show, true);
        if (show) {
            MagazineUtils2.setWifiAutoUpdate(context, show);
        }
        MagazineListenerRegistry.notifyListeners();
    }

    /**
     * dismiss没有回调用户协议选择的按钮监听，和手机物理边或者按空白区域消失dialog，都应当回调未选择按钮状态结果
     *
     * @param dismissByUser user dismiss not by btn choosed
     */
    public void dismissDialog(boolean dismissByUser) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
            // Passing false closes the dialog without a callback; the activity does this before it
            // replaces the dialog in onResume.
            if (dismissByUser) {
                if (mListener != null) {
                    mListener.onDismissed(mShow);
                }
            }
        }
    }

    public boolean isDialogShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    public void showDialog() {
        if (!MagazineUtils2.isChineseRegion()) {
            return;
        }
        HiAd.getInstance(mContext).enableUserInfo(mShow);
        Logger.info(TAG, "show setStatus, isValue:" + mShow);
        setMagazineEnable(mContext, mShow);
        if (mListener != null) {
            mListener.onStatusSet(mShow);
        }
    }

    @Override
    public void dismiss() {
        dismissDialog(true);
    }
}
