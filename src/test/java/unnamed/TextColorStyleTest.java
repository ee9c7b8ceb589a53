package unnamed;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextColorStyleTest {
    @Test
    public void aPictureSmallerThanTheScaleGetsTheWhiteStyle() {
        assertSame(TextColorStyle.getWhiteStyle(), TextColorStyle.fromBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
