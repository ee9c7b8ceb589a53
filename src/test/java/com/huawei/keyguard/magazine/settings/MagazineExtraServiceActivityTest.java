package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.TwoStatePreference;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.MagazinePreferences;
import unnamed.MagazineUtils;

/**
 * More settings shows the automatic update mode, opens its page and shows the mode chosen there on return;
 * the app entry opens the app distribution page; the ads switch shows whether ads are personalised, tapped
 * and after a restart.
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

    @Test
    public void theAdsSwitchShowsWhatIsStored() {
        MagazineExtraServiceActivity activity =
                Robolectric.buildActivity(MagazineExtraServiceActivity.class).setup().get();
        TwoStatePreference ads = (TwoStatePreference) activity.findPreference("enable_ad");
        assertTrue(ads.isChecked());
        assertTrue(MagazineUtils.isPersonalizedAdEnabled(activity));

        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == ads) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        assertFalse(MagazineUtils.isPersonalizedAdEnabled(activity));
        MagazineExtraServiceActivity again =
                Robolectric.buildActivity(MagazineExtraServiceActivity.class).setup().get();
        assertFalse(((TwoStatePreference) again.findPreference("enable_ad")).isChecked());
    }
}
