package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The empty favourites page shows its picture and closes on its close button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesPicActivityTest {
    @Test
    public void showsTheEmptyPictureAndCloses() {
        ActivityController<FavoritesPicActivity> controller =
                Robolectric.buildActivity(FavoritesPicActivity.class).setup();
        FavoritesPicActivity activity = controller.get();
        View picture = activity.findViewById(R.id.favorite_empty_image);
        assertEquals(View.VISIBLE, picture.getVisibility());

        // The picture and the close button stand out from the page and from each other; the button says what it does.
        View close = activity.findViewById(R.id.close_icon);
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int page = shot.getPixel(1, decor.getHeight() - 2);
        int pictureColor = pixel(shot, picture, picture.getHeight() / 2);
        int closeColor = pixel(shot, close, 3);
        assertTrue(distance(page, pictureColor) > 60 && distance(page, closeColor) > 60
                && distance(pictureColor, closeColor) > 60);
        assertEquals("Close", ((TextView) ((ViewGroup) close).getChildAt(0)).getText().toString());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    private static int pixel(Bitmap shot, View view, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + y);
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
