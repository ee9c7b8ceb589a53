package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.MagazineUtils2;

/**
 * The value-added services dialog, its recommendation switch labelled as such, confirmed with
 * personalized ads switched off, hands the choices back, and they are kept once the user switches
 * the magazine on; asked to show the personalized ad switch, it shows that row.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAndHaAgreeDialogActivityTest {
    @Test
    public void theConfirmedChoicesAreKept() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AdAndHaAgreeDialogActivity.class).putExtra("showPerAdvSwitch", false);
        AdAndHaAgreeDialogActivity activity =
                Robolectric.buildActivity(AdAndHaAgreeDialogActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup recommendRow = (ViewGroup) dialog.findViewById(R.id.personal_recommend_switch).getParent();
        assertEquals(activity.getString(R.string.personal_recommend_name),
                ((TextView) recommendRow.getChildAt(0)).getText().toString());

        ((CompoundButton) dialog.findViewById(R.id.personalized_ad_switch)).setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Map<?, ?> choices = (Map<?, ?>) Shadows.shadowOf(activity).getResultIntent()
                .getSerializableExtra("addServiceResult");
        assertEquals(Boolean.TRUE, choices.get("enable_personal_recommend"));
        assertEquals(Boolean.FALSE, choices.get("enable_ad"));

        MagazineUtils2.setMagazineEnableState(app, true, true);
        awaitStored(() -> MagazineUtils2.isPersonalRecommendEnabled(app)
                && !MagazineUtils2.isPersonalizedAdSwitchOpen(app));
    }

    @Test
    public void thePersonalizedAdRowShowsWhenAsked() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AdAndHaAgreeDialogActivity.class).putExtra("showPerAdvSwitch", true);
        Robolectric.buildActivity(AdAndHaAgreeDialogActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.personalized_ad_root).getVisibility());
    }

    /**
     * Waits for a choice to be stored: the app's preferences write in the background.
     */
    private static void awaitStored(BooleanSupplier stored) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000L;
        while (!stored.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(stored.getAsBoolean());
    }
}
