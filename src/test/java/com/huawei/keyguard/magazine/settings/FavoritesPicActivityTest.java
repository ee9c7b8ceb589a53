package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The empty favourites page shows its picture and closes on its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPicActivityTest {
    @Test
    public void showsTheEmptyPictureAndCloses() {
        ActivityController<FavoritesPicActivity> controller =
                Robolectric.buildActivity(FavoritesPicActivity.class).setup();
        FavoritesPicActivity activity = controller.get();
        View picture = activity.findViewById(R.id.favorite_empty_image);
        assertEquals(View.VISIBLE, picture.getVisibility());

        activity.findViewById(R.id.close_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
