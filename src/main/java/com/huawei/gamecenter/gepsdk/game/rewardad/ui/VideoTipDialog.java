/*
 * Handles taps on a close view during a reward video. When the reward is earned or playback
 * failed, the activity finishes at once. Otherwise a confirm dialog, built on first use and
 * reused, appears: continue reports "2" with duration and position and closes it, while exit
 * reports "1" and finishes the activity. As a DismissListener, it is closed by any RewardAdDialog
 * that holds it when the video completes, and also by onDestroy.
 */
package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.huawei.gamecenter.gepsdk.game.AdReportUtils;
import com.huawei.gamecenter.gepsdk.game.CustomViewDialogBuilder;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.text.NumberFormat;
import java.util.Locale;

import unnamed.BaseLifecycleHelper;
import androidx.annotation.NonNull;

// Asks for confirmation before closing the video while the reward is not yet earned
class VideoTipDialog extends BaseLifecycleHelper implements RewardAdDialog.DismissListener {
    private Activity activity;

    /**
     * Video view supplying duration, position, minimum play time and the reward and failure flags.
     */
    private RewardVideoView parent;

    private AlertDialog dialog;

    private IImRewardAdMetaData adMetaData;

    private long lastClickTime = 0L;

    VideoTipDialog(@NonNull Activity activity,
            @NonNull View view,
            @NonNull IImRewardAdMetaData adMetaData,
            @NonNull RewardVideoView rewardVideoView) {
        this.activity = activity;
        this.adMetaData = adMetaData;
        this.parent = rewardVideoView;

        // The passed view becomes the trigger; each tap calls showTipsDialog with button type "1".
        view.setOnClickListener(this::onTipsClick);
    }

    /**
     * Keeps the activity open and hides the dialog; because the dialog is cached, the next tap
     * shows it again.
     */
    private void onContinueClick(View view) {
        if (parent != null) {
            AdReportUtils.reportActionDuration(adMetaData, "2", parent.getVideoDuration(), parent.getCurrentPosition());
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onExitClick(View view) {
        if (parent != null) {
            // Exit reports "1" and finishes the activity. The dialog is not dismissed here;
            // onDestroy closes it.
            AdReportUtils.reportActionDuration(adMetaData, "1", parent.getVideoDuration(), parent.getCurrentPosition());
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void onTipsClick(View view) {
        showTipsDialog("1");
    }

    /**
     * Same 500 ms guard as the ad dialog, with a separate timestamp per instance.
     */
    private boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 500) {
            GEPLog.e("RewardCloseMod", "fast click..wait");
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismiss();
        super.onDestroy();
    }

    /**
     * The button type is reported with the reward flag, duration and position before the choice is
     * made. The title plural uses the minimum play time in whole seconds: 15000 ms gives quantity
     * 15 and the locale-formatted text "15". Labels are upper-cased with Locale.ROOT so the casing
     * does not depend on the device locale.
     */
    void showTipsDialog(String buttonType) {
        if (isFastClick()) {
            return;
        }

        AdReportUtils.reportActionReward(adMetaData,
                buttonType,
                parent.isRewarded(),
                parent.getVideoDuration(),
                parent.getCurrentPosition());
        if (parent == null || parent.isRewarded() || parent.isFailed()) {
            activity.finish();
        } else {
            if (dialog == null) {
                View view = View.inflate(activity, R.layout.video_tips_dialog, null);

                NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
                dialog = new CustomViewDialogBuilder(activity, R.style.Dialog_Theme, view)
                        .setTextById(R.id.tv_dialog_title,
                                activity.getResources()
                                        .getQuantityString(R.plurals.gep_sdk_video_dialog_tips,
                                                (int) (parent.getMinPlayDuration() / 1000),
                                                format.format(parent.getMinPlayDuration() / 1000)))
                        .setTextAndClick(R.id.tv_dialog_positive,
                                activity.getString(R.string.gep_sdk_video_dialog_continue).toUpperCase(Locale.ROOT),
                                this::onContinueClick)
                        .setTextAndClick(R.id.tv_dialog_negative,
                                activity.getString(R.string.gep_sdk_video_dialog_close).toUpperCase(Locale.ROOT),
                                this::onExitClick)
                        .applyDialogPadding()
                        .create();
            }

            // The dialog may already be built, so the finishing check sits right before show.
            if (activity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }
}
