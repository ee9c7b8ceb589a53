package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.views.image.extension.ClipRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipScaleCropTransformTest {
    @Test
    public void cropKeepsSourceSizeAndDropsInsetsOfHalfOrMore() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        LoadedResource<Bitmap> in = new BitmapResource(source, new NoOpBitmapPool());

        // 20 px off each side of the width: drawn into a new bitmap of the source's size,
        // whatever size the target asked for.
        ClipRect sides = new ClipRect(new SizeValue(20, LengthUnit.PX), null,
            new SizeValue(20, LengthUnit.PX), null);
        LoadedResource<Bitmap> cropped = new ClipScaleCropTransform(sides).transform(context, in, 50, 50);
        assertNotSame(source, cropped.get());
        assertEquals(200, cropped.get().getWidth());
        assertEquals(100, cropped.get().getHeight());

        // 0.5 of the width is half of it, so the inset is dropped and nothing is cut.
        ClipRect half = new ClipRect(new SizeValue(0.5f, LengthUnit.PERCENT), null, null, null);
        assertSame(in, new ClipScaleCropTransform(half).transform(context, in, 50, 50));
    }
}
