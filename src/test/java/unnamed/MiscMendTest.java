package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import com.huawei.quickcard.views.div.DivLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class MiscMendTest {
    @Test
    public void divAndChildAreCollectedOnceDropped() throws InterruptedException {
        WeakReference<View> child = dropDivWithChild(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && child.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(child.get());
    }

    @Test
    public void holderValueFollowsThePlayTime() {
        SpringModel model = new SpringModel(0f, 100f);
        SpringAnimation animation = new SpringAnimation(new ValueHolder(0f), model);
        animation.setCurrentPlayTime(100);
        assertEquals(model.getPosition(0.1f), animation.getValue(), 0f);
    }

    private static WeakReference<View> dropDivWithChild(Context context) {
        DivLayout div = new DivLayout(context);
        View child = new View(context);
        div.addView(child);
        return new WeakReference<>(child);
    }
}
