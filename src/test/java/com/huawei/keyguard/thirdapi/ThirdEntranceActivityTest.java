package com.huawei.keyguard.thirdapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Another app's request to open a web link, sent to the third entrance, opens the link in the
 * browser and closes the entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdEntranceActivityTest {
    @Test
    public void opensTheLinkHandedOver() {
        Uri link = Uri.parse("https://pages.example.org/story");
        Intent intent = new Intent("com.huawei.magazine.action.RESPONDLINK", link)
                .setClass(RuntimeEnvironment.getApplication(), ThirdEntranceActivity.class);
        ThirdEntranceActivity activity = Robolectric.buildActivity(ThirdEntranceActivity.class, intent).setup().get();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getData());
        assertTrue(activity.isFinishing());
    }
}
