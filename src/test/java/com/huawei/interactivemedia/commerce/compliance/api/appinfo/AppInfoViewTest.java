package com.huawei.interactivemedia.commerce.compliance.api.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.compliance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NativeAdInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppInfoViewTest {
    @Test
    public void nameVersionAndLinksShowWholeAt360dp() {
        AppInfoView view = new AppInfoView(RuntimeEnvironment.getApplication(), null);
        NativeAdInfo app = new NativeAdInfo();
        app.setTitle("Example Games Studio Co., Ltd.");
        app.setAdId("14.102.3.1207-beta");
        view.setAppInfo(app);

        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());

        for (int id : new int[] {R.id.im_appInfo_developerName, R.id.im_appInfo_versionName,
            R.id.im_appInfo_descriptionUrl, R.id.im_appInfo_permissionUrl, R.id.im_appInfo_privacyInfoUrl}) {
            TextView text = view.findViewById(id);
            assertTrue(text.getText() + " ends at " + text.getRight(), text.getRight() <= 1080);
            assertTrue(text.getText() + " is cut", text.getWidth() >= Layout.getDesiredWidth(text.getText(), text.getPaint()));
            assertEquals(1, text.getLineCount());
        }
    }
}
