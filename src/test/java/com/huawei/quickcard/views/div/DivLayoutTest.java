package com.huawei.quickcard.views.div;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/**
 * A div and the views laid out in it are collected once nothing holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class DivLayoutTest {
    @Test
    public void divAndChildAreCollectedOnceDropped() throws InterruptedException {
        WeakReference<View> child = dropDivWithChild(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && child.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(child.get());
    }

    private static WeakReference<View> dropDivWithChild(Context context) {
        DivLayout div = new DivLayout(context);
        View child = new View(context);
        div.addView(child);
        return new WeakReference<>(child);
    }
}
