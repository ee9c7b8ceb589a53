/*
 * Full-screen activity that plays a reward ad. It reads an int key from the intent extra
 * BRIDGE_KEY, uses it to fetch a RewardAdState from RewardAdState.BridgeMap, and finishes at once
 * if the key or the state is missing. Otherwise it reports onAdShown, then builds the video view,
 * info bar, sound toggle and close/tip handler, and registers the view, the bar and the handler as
 * lifecycle listeners of the base activity.
 */
package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.RewardAdState;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;
import com.huawei.gamecenter.gepsdk.game.common.ModularityActivity;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import androidx.annotation.Nullable;

/**
 * 激励广告内容 Activity
 */
public class RewardAdActivity extends ModularityActivity {

    private IImRewardAd.IImRewardAdStatusListener statusListener;
    private RewardVideoView rewardAd;
    private RewardAdDialog infoBar;
    private RewardAdState rewardAdBridge;
    private VideoTipDialog closeButton;
    private IImAdvancedRewardAd.AdvancedListener advancedListener;

    private boolean checkBridge() {
        String errorMsg = null;
        do {
            if (!getIntent().hasExtra("BRIDGE_KEY")) {
                errorMsg = "has no BRIDGE_KEY";
                break;
            }
            // A missing key defaults to -1; a null result from take is treated as an invalid
            // bridge.
            rewardAdBridge = RewardAdState.BridgeMap.take(getIntent().getIntExtra("BRIDGE_KEY", -1));
            if (null == rewardAdBridge) {
                errorMsg = "rewardAdBridge == null";
            }
        } while (false);
        if (errorMsg != null) {
            GEPLog.e("RewardAdActivity", errorMsg);
            return false;
        }
        return true;
    }

    private void initCloseButton() {
        // Needs infoBar from initInfoBar, which is given this handler as its dismiss listener.
        closeButton = new VideoTipDialog(this, findViewById(R.id.iv_close), rewardAdBridge.getMetaData(), rewardAd);
        infoBar.setDismissListener(closeButton);
        registerListener(closeButton);
    }

    private void initInfoBar() {
        RelativeLayout layout = findViewById(R.id.ll_appinfo_bottom);
        infoBar = new RewardAdDialog(this, rewardAdBridge.getMetaData(), layout);
        // Needs rewardAd from initRewardAd; the info bar becomes the video view's completion
        // listener.
        rewardAd.setCompletionListener(infoBar);
        infoBar.setStatusListener(statusListener);
        registerListener(infoBar);
    }

    private void initRewardAd() {
        rewardAd = new RewardVideoView(this, rewardAdBridge);
        rewardAd.setAdvancedListener(advancedListener);
        rewardAd.setStatusListener(statusListener);
        rewardAd.setMuted(rewardAdBridge.isMuted());
        registerListener(rewardAd);
    }

    private void initSoundButton() {
        final ImageView soundView = findViewById(R.id.iv_sound);
        soundView.setImageResource(rewardAdBridge.isMuted() ? R.drawable.gep_sound_off : R.drawable.gep_sound_on);
        soundView.setOnClickListener(v -> {
            // Toggles mute on the video view and swaps the icon to match; the initial icon follows
            // the bridge's mute flag.
            rewardAd.setMuted(!rewardAd.isMuted());
            soundView.setImageResource(rewardAd.isMuted() ? R.drawable.gep_sound_off : R.drawable.gep_sound_on);
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide animation used when the activity opens.
        overridePendingTransition(R.anim.activity_slide_in_from_left, R.anim.activity_slide_out_from_right);
    }

    @Override
    public void onBackPressed() {
        // While the close handler exists, the back key opens its tips dialog instead of closing
        // the activity.
        if (closeButton != null) {
            // 2 : 按了 返回键
            closeButton.showTipsDialog("2");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_from_left);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_reward_ad);
        // Without a bridge there is nothing to play, so the activity closes before any listener is
        // called.
        if(!checkBridge()) {
            this.finish();
            return;
        }
        advancedListener = rewardAdBridge.getAdvancedListener();
        statusListener = rewardAdBridge.getStatusListener();
        if (statusListener != null) {
            statusListener.onAdShown();
        }
        // Order matters: the video view is built first, then the info bar that attaches to it,
        // then the close handler that the info bar refers to.
        initRewardAd();
        initInfoBar();
        initSoundButton();
        initCloseButton();
    }
}
