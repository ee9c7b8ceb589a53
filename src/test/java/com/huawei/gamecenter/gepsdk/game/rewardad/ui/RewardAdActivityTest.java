package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.huawei.gamecenter.gepsdk.game.ImAdvancedRewardAdImpl;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class RewardAdActivityTest {
    @Test
    public void showsRewardAdAndClosesItThroughTheExitDialog() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        ImAdvancedRewardAdImpl ad = new ImAdvancedRewardAdImpl(new MetaData(
            "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":9/reward.mp4"));
        ad.setMobileDataAlertSwitch(false);

        ad.show(app, new StatusListener(events));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RewardAdActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RewardAdActivity> controller = Robolectric.buildActivity(RewardAdActivity.class, started)
            .setup();
        RewardAdActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertTrue(events.contains("shown"));

        // Closing before the reward asks first; leaving from the dialog finishes the ad.
        activity.findViewById(R.id.iv_close).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_negative).performClick();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("closed"));
        assertFalse(events.contains("rewarded"));
    }

    @Test
    public void buttonOpensTheInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("org.example.puzzle", "org.example.puzzle.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        ImAdvancedRewardAdImpl ad = new ImAdvancedRewardAdImpl(new MetaData(
            "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":9/reward.mp4"));
        ad.setMobileDataAlertSwitch(false);
        ad.show(app, new StatusListener(new ArrayList<>()));
        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class,
            shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.bt_progress).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(main, opened.getComponent());
    }

    @Test
    public void finishesAtOnceWithoutARegisteredAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardAdActivity.class);
        intent.putExtra("BRIDGE_KEY", 12345);

        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
    }

    private static final class StatusListener implements IImRewardAd.IImRewardAdStatusListener {
        private final List<String> events;

        StatusListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdCompleted() {
            events.add("completed");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdError(int errorCode, String extraInfo) {
            events.add("error");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onRewarded() {
            events.add("rewarded");
        }
    }

    private static final class MetaData implements IImRewardAdMetaData {
        private final String videoUrl;

        MetaData(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public String getAppIconUrl() {
            return null;
        }

        @Override
        public String getAppName() {
            return "Puzzle";
        }

        @Override
        public String getDeveloperName() {
            return "Studio";
        }

        @Override
        public String getVersionName() {
            return "1.0";
        }

        @Override
        public String getPackageName() {
            return "org.example.puzzle";
        }

        @Override
        public String getPartnerId() {
            return "p1";
        }

        @Override
        public String getDownloadDetailId() {
            return "d1";
        }

        @Override
        public String getSlotId() {
            return "slot";
        }

        @Override
        public String getAdId() {
            return "ad";
        }

        @Override
        public int getDspType() {
            return 1;
        }

        @Override
        public String getRewardType() {
            return "coin";
        }

        @Override
        public String getRewardCount() {
            return "10";
        }

        @Override
        public int getMinPlayDuration() {
            return 15;
        }
    }
}
