package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The picture manager, opened from a picture, counts the user's pictures, shows its two tiles' icons apart and opens
 * the empty favourites page or the gallery's added pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineUnlockPicMgrActivityTest {
    @Test
    public void countsThePicturesAndOpensThem() throws Exception {
        Intent intent = new Intent().putExtra("pictureKeyIndexId", "9");
        MagazineUnlockPicMgrActivity activity =
                Robolectric.buildActivity(MagazineUnlockPicMgrActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 20_000L;
        while ((text(decor, R.id.collection_pic_num).isEmpty() || text(decor, R.id.add_pic_num).isEmpty())
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
            Thread.sleep(50);
        }
        assertEquals("0 pictures", text(decor, R.id.collection_pic_num));
        assertEquals("0 pictures", text(decor, R.id.add_pic_num));
        // Each tile's icon is a shape of its own, apart from the other's and in another colour.
        ImageView like = decor.findViewById(R.id.icon_like);
        ImageView add = decor.findViewById(R.id.icon_add);
        int[] likeAt = new int[2];
        int[] addAt = new int[2];
        like.getLocationInWindow(likeAt);
        add.getLocationInWindow(addAt);
        assertTrue(likeAt[0] + like.getWidth() < addAt[0]);
        assertNotEquals(((GradientDrawable) like.getDrawable()).getColor().getDefaultColor(),
                ((GradientDrawable) add.getDrawable()).getColor().getDefaultColor());

        decor.findViewById(R.id.collection_root).performClick();
        assertEquals(FavoritesPicActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        decor.findViewById(R.id.add_root).performClick();
        Intent added = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.keyguard.PHOTO_MANAGER", added.getAction());
        assertEquals(SubscriptionActivity.PHOTO_TYPE_ADDED, added.getIntExtra(SubscriptionActivity.EXTRA_PHOTO_TYPE, 0));
        assertTrue(!activity.isFinishing());
    }

    private static String text(View decor, int id) {
        View view = decor.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }
}
