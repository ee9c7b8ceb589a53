/*
 * Hosts the agreement flow as an activity with no title bar. onCreate reads the
 * enable_magazinelock_feature extra. Each onResume then either builds a fresh UserAgreementDialog
 * (Chinese region) or writes the state directly. Both paths reach setStatus, which records the
 * agreement state or Wi-Fi auto update and finishes. Finishing swaps in a custom exit transition,
 * and onDestroy dismisses a dialog that is still showing.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import androidx.annotation.Nullable;

/**
 * 用户协议弹窗
 */
public class UserAgreementDialogActivity extends BaseActivity {
    private static final String TAG = "UserAgreementDialogActivity";

    private static final int NO_VALUE = -1;

    private UserAgreementDialog mDialog;
    private boolean mIsMagazineEnabled = false;

    /**
     * With enable=false and showDialog=true, the agreement state is written as false only if the
     * agreement has not been shown yet. With enable=false and showDialog=false, it just finishes.
     * With enable=true, Wi-Fi auto update is set to showDialog OR its current value; for example,
     * showDialog=false with the current value off leaves it off. Every path finishes.
     */
    private void setStatus(boolean enable, boolean showDialog) {
        if (!enable) {
            if (showDialog) { // 显示了协议窗口，点击不设置,才设置状态为未设置。
                if (!MagazineUtils2.isAgreementShown()) { // 第一次点击弹窗返还状态未设置
                    MagazineDbHelper.getInstance().setUserAgreementState(this, false);
                } else { // 非第一次点击窗口返回，不设置协议显示
                    finish();
                    return;
                }
            }
            finish();
        } else {
            MagazineUtils2.setWifiAutoUpdate(this, showDialog || MagazineUtils2.isWifiAutoUpdate(this));
            finish();
        }
    }

    /**
     * onStatusSet comes from showDialog and passes showDialog=true; onDismissed comes from a user
     * dismissal and passes false.
     */
    private UserAgreementDialog.AgreementListener mAgreementListener = new UserAgreementDialog.AgreementListener() {
        @Override
        public void onStatusSet(boolean isAccepted) {
            setStatus(isAccepted,
                    true);
        }

        @Override
        public void onDismissed(boolean isAccepted) {
            setStatus(isAccepted, false);
        }
    };

    @Override
    public void finish() {
        super.finish();
        HwAnimationReflection hwAnimationReflection = new HwAnimationReflection(this);
        hwAnimationReflection.overrideTransition(2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extra leaves the choice as false.
            mIsMagazineEnabled = new SafeIntent(intent).getBooleanExtra("enable_magazinelock_feature", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UserAgreementDialog.dismiss calls dismissDialog(true), so a dialog still open at this
        // point reports onDismissed to the listener.
        if (mDialog != null && mDialog.isDialogShowing()) {
            mDialog.dismiss();
        }

        mDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        if (MagazineUtils2.isChineseRegion()) {
            // An existing dialog is closed without a callback before a new one is built, because
            // onResume can run many times.
            if (mDialog != null && mDialog.isDialogShowing()) {
                mDialog.dismissDialog(false);
            }
            // No dialog is built once finishing has started, for example after setStatus finished
            // on an earlier resume.
            if (isFinishing() || isDestroyed()) {
                Logger.debug(TAG, "activity is finishing or destroyed");
                return;
            }
            try {
                mDialog = new UserAgreementDialog(this,
                        mAgreementListener, mIsMagazineEnabled);
                mDialog.showDialog();
            } catch (WindowManager.BadTokenException e) {
                Logger.error(TAG, "bad token error");
            }
        } else {
            // Outside the Chinese region the state is saved without any dialog. The third argument
            // is false here, unlike in UserAgreementDialog.setMagazineEnable, and no registry
            // notification is sent.
            setMagazineStatus(this, mIsMagazineEnabled);
            setStatus(mIsMagazineEnabled, true);
        }
    }

    private void setMagazineStatus(Context context, boolean show) {
        Logger.info(TAG, "setStatus setMagazineEnable, isValue:" + show);
        MagazineUtils2.setMagazineEnableState(context, show, false);
        if (show) {
            MagazineUtils2.setWifiAutoUpdate(context, show);
        }
    }
}
