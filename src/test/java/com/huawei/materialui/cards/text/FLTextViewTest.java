package com.huawei.materialui.cards.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The text view measured and drawn as a card's layout measures and draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class FLTextViewTest {
    @Test
    public void verticalTextWithoutContentIsMeasuredAndDrawn() {
        FLTextView view = new FLTextView(RuntimeEnvironment.getApplication());
        view.setContentVertical(true);
        view.setText("");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(0, view.getMeasuredWidth());
    }

    @Test
    public void verticalTextInAColumnLowerThanOneCharacterIsMeasuredAndDrawn() {
        FLTextView view = new FLTextView(RuntimeEnvironment.getApplication());
        view.setContentVertical(true);
        view.setText("ab");
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // one character to a column, so two columns
        assertEquals((int) (view.getPaint().measureText("a") * 2), view.getMeasuredWidth());
    }

    @Test
    public void textLaidOutThenMadeVerticalIsMeasuredAgainBeforeItIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FLTextView view = new FLTextView(activity);
        view.setText("ab");
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        view.setContentVertical(true);
        // the next frame: a layout pass if one was requested, then the drawing
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // one character to a column, so two columns
        assertEquals((int) (view.getPaint().measureText("a") * 2), view.getMeasuredWidth());
    }
}
