package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.huawei.gamecenter.gepsdk.game.ImAdvancedRewardAdImpl;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class RewardAdLayoutTest {
    @Test
    public void downloadButtonShowsItsWholeTextAt360dp() {
        Application app = RuntimeEnvironment.getApplication();
        IImRewardAdMetaData metaData = proxy(IImRewardAdMetaData.class, "Puzzle Quest Adventures");
        ImAdvancedRewardAdImpl ad = new ImAdvancedRewardAdImpl(metaData);
        ad.setMobileDataAlertSwitch(false);
        ad.show(app, proxy(IImRewardAd.IImRewardAdStatusListener.class, null));
        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class,
            shadowOf(app).getNextStartedActivity()).setup().get();

        View decor = activity.getWindow().getDecorView();
        // The button sizes itself to its text when it draws: two frames.
        for (int frame = 0; frame < 2; frame++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 2340);
            decor.draw(new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)));
        }

        View button = activity.findViewById(R.id.bt_progress);
        Paint paint = new Paint();
        paint.setTextSize(14 * app.getResources().getDisplayMetrics().density);
        float textWidth = paint.measureText(app.getString(R.string.gep_sdk_download_now).toUpperCase(Locale.ROOT));
        assertTrue(button.getWidth() + " < " + textWidth, button.getWidth() >= textWidth);
    }

    /** Answers each call with the text, or 0 / nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, String text) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (self, method, args) -> method.getReturnType() == int.class ? 0
                : method.getReturnType() == String.class && !method.getName().equals("getAppIconUrl") ? text : null);
    }
}
