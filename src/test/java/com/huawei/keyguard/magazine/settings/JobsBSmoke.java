package com.huawei.keyguard.magazine.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JobsBSmoke {
    @Test
    public void all() throws Exception {
        String[] names = {
            "com.huawei.keyguard.magazine.settings.MagazinePreferenceActivity",
            "com.huawei.keyguard.magazine.settings.PicAutoUpdateSettingActivity",
            "com.huawei.keyguard.magazine.settings.VideoAutoPlaySettingActivity",
            "com.huawei.keyguard.magazine.settings.AgreementActivity",
            "com.huawei.keyguard.magazine.settings.MagazineUserAgreementActivity",
            "com.huawei.keyguard.magazine.settings.MagazinePrivacyPolicyActivity",
            "com.huawei.keyguard.magazine.settings.UserAgreementDialogActivity",
            "com.huawei.keyguard.magazine.settings.AdAndHaAgreeDialogActivity",
            "com.huawei.keyguard.magazine.webview.WebViewActivity",
            "com.huawei.keyguard.thirdapi.ThirdEntranceActivity",
        };
        for (String n : names) {
            System.out.println("==== " + n);
            try {
                Class<? extends Activity> c = Class.forName(n).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
                ShadowLooper.idleMainLooper();
                System.out.println("ok finishing=" + a.isFinishing());
                print(a.getWindow().getDecorView(), " ");
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }

    private static void print(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(ind + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind);
    }
}
