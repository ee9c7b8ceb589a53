package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.MagazinePreferences;

/**
 * More settings shows the automatic update mode, opens its page and shows the mode chosen there on return;
 * the app entry opens the app distribution page.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineExtraServiceActivityTest {
    @Test
    public void opensTheUpdateModePageAndShowsTheChosenMode() {
        ActivityController<MagazineExtraServiceActivity> controller =
                Robolectric.buildActivity(MagazineExtraServiceActivity.class).setup();
        MagazineExtraServiceActivity activity = controller.get();
        TextView mode = activity.findViewById(R.id.tv_autoUpdate_type);
        assertEquals(activity.getString(R.string.video_play_open), mode.getText().toString());

        activity.findViewById(R.id.ll_auto_update_pic).performClick();
        assertEquals(PicAutoUpdateSettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MagazinePreferences.setAutoUpdateMode(activity, 1);
        controller.pause().resume();
        assertEquals(activity.getString(R.string.video_play_only_wifi), mode.getText().toString());

        activity.findViewById(R.id.ll_app_management).performClick();
        assertEquals(MagazineAppCenterActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
