/*
 * Shows a non-cancelable dialog where the user turns personal recommendation and personalized ads
 * on or off. The choices live in a static map that every instance and the static
 * saveSelectedOptions share, and both start switched on. The switch listener writes to the map,
 * and the dialog buttons either return it as the activity result or reset it. Other code later
 * persists the map through saveSelectedOptions, which resets it afterwards. Once layout finishes,
 * fixLayoutHeight sets the dialog's over-scroll mode.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.HashMap;

import unnamed.Logger;
import unnamed.ActivityIntents;
import unnamed.KeyguardConfig;
import unnamed.ActivityStackManager;
import unnamed.MagazineUtils2;
import unnamed.NavigationBarUtils;
import unnamed.BigPictureReporter;

public class AdAndHaAgreeDialogActivity extends BaseActivity {
    private static final String TAG = "AdAndHaAgreeDialogActivity";
    private static final String DIALOG_THEME = "Theme.PermissionDialog";
    private static final int MAX_ITEMS = 15;
    /**
     * Keys are enable_personal_recommend and enable_ad. Being static, it keeps its values across
     * instances until resetDefaultOptions runs.
     */
    private static final HashMap<String, Boolean> selectedOptions = new HashMap<>();
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    private AlertDialog mDialog;
    private boolean mIsCompact = false;

    static {
        // Fills in the defaults before any instance or saveSelectedOptions reads the map.
        resetDefaultOptions();
    }

    public AdAndHaAgreeDialogActivity() {
        // A single listener is shared by both switches, and onSwitchChecked tells them apart by
        // view id.
        this.mCheckedChangeListener = (compoundButton, isChecked) -> onSwitchChecked(compoundButton, isChecked);
    }

    private void onAgreeDialogButtonClick(DialogInterface dialogInterface, int i) {
        // -2 is the negative button: the choices go back to their defaults and the result is 0
        // (RESULT_CANCELED). The positive button returns the map under addServiceResult with -1
        // (RESULT_OK), but only when the intent passes the intent-bomb check and carries
        // showPerAdvSwitch. Otherwise no result is set.
        if (i == -2) {
            resetDefaultOptions();
            setResult(0);
        } else if (!ActivityIntents.hasIntentBomb(getIntent()) && getIntent().hasExtra("showPerAdvSwitch")) {
            Intent intent = new Intent();
            intent.putExtra("addServiceResult", selectedOptions);
            setResult(-1, intent);
        }
        // Whichever button was pressed, the dialog is dismissed and the activity finishes.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        finish();
    }

    private void dismissDialog() {
        Logger.info(TAG, "dismissDialog");
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }

    // Allows over-scrolling only when the content does not fit above the button bar.
    private void fixLayoutHeight(View view) {
        ViewGroup frameLayout;
        View rootView = view.getRootView();
        // Walks up two parents from the dialog's first button to reach the button bar container,
        // whose height is subtracted from the root height below.
        View findViewById = rootView.findViewById(android.R.id.button1);
        if (findViewById == null) {
            Logger.warn(TAG, "fix layout height root is null");
            return;
        }
        ViewParent parent = findViewById.getParent();
        if (parent == null) {
            Logger.warn(TAG, "fixLayoutHeight btnParent is null");
            return;
        }
        if (parent.getParent() instanceof ViewGroup) {
            frameLayout = (ViewGroup) parent.getParent();
        } else {
            frameLayout = null;
        }
        View contentView = view.findViewById(R.id.content_container);
        if (contentView == null || frameLayout == null) {
            Logger.warn(TAG, "fix layout height content is null");
            return;
        }
        int height = rootView.getHeight();
        StringBuilder sb = new StringBuilder();
        sb.append("fix layout height rootHeight ");
        sb.append(height);
        sb.append(", btnLayoutHeight ");
        int buttonLayoutHeight = frameLayout.getHeight();
        sb.append(buttonLayoutHeight);
        sb.append(", contentViewHeight ");
        sb.append(contentView.getHeight());
        Logger.info(TAG, sb.toString());
        // Example: root 1000, button layout 200, content 900. Since 800 is less than 900,
        // OVER_SCROLL_ALWAYS is chosen.
        if (height - buttonLayoutHeight < contentView.getHeight()) {
            view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    private int getResourceId(String str) {
        // Resolves a fully qualified "package:type/name" resource name. getIdentifier returns 0
        // when nothing matches, and finish and onCreate test for that.
        return getResources().getIdentifier(str, null, null);
    }

    /**
     * After a reset, both choices are true.
     */
    private static void resetDefaultOptions() {
        HashMap<String, Boolean> hashMap = selectedOptions;
        Boolean bool = Boolean.TRUE;
        hashMap.put("enable_personal_recommend", bool);
        hashMap.put("enable_ad", bool);
    }

    private static void onSwitchChecked(CompoundButton compoundButton, boolean z) {
        if (compoundButton == null) {
            Logger.warn(TAG, "mCheckedChangeListener compoundButton is null");
            return;
        }
        int id = compoundButton.getId();
        // The two checks are independent, and any other view id leaves the map unchanged.
        if (id == R.id.personal_recommend_switch) {
            selectedOptions.put("enable_personal_recommend", Boolean.valueOf(z));
        }
        if (id == R.id.personalized_ad_switch) {
            selectedOptions.put("enable_ad", Boolean.valueOf(z));
        }
    }

    private void bindSwitches(View view) {
        // Each switch starts from the current map state, with a missing key treated as true. A
        // second dialog shown before a reset therefore shows the earlier choices.
        View findViewById = view.findViewById(R.id.personal_recommend_switch);
        if (findViewById instanceof HwSwitch) {
            Boolean bool = Boolean.TRUE;
            ((HwSwitch) findViewById).setChecked(bool.equals(selectedOptions.getOrDefault("enable_personal_recommend", bool)));
            ((HwSwitch) findViewById).setOnCheckedChangeListener(this.mCheckedChangeListener);
        }
        View adSwitchView = view.findViewById(R.id.personalized_ad_switch);
        if (adSwitchView instanceof HwSwitch) {
            Boolean bool = Boolean.TRUE;
            ((HwSwitch) adSwitchView).setChecked(bool.equals(selectedOptions.getOrDefault("enable_ad", bool)));
            ((HwSwitch) adSwitchView).setOnCheckedChangeListener(this.mCheckedChangeListener);
        }
    }

    /**
     * Writes the stored choices to settings only when z is true. With a null context or wallpaper
     * change disabled, it returns before the reset and leaves the map unchanged. Otherwise the map
     * is reset to both-on whether or not it was saved.
     */
    public static void saveSelectedOptions(Context context, boolean z) {
        if (context == null) {
            Logger.warn(TAG, "saveOrResetSelectedOptions context == null");
            return;
        }
        if (MagazineUtils2.isChangeWallpaperDisabled()) {
            Logger.warn(TAG, "saveOrResetSelectedOptions isHealthChildMode return");
            return;
        }
        if (z) {
            Boolean bool = Boolean.TRUE;
            HashMap<String, Boolean> hashMap = selectedOptions;
            MagazineUtils2.setPersonalRecommendEnable(context, bool.equals(hashMap.getOrDefault("enable_personal_recommend", bool)));
            MagazineUtils2.setPersonalizedAdSwitchState(context, bool.equals(hashMap.getOrDefault("enable_ad", bool)));
        }
        resetDefaultOptions();
    }

    private void showDialog() {
        Dialog dialog = this.mDialog;
        // Keeps a second dialog from being created over one that is already showing.
        if (dialog != null && dialog.isShowing()) {
            Logger.warn(TAG, "showDialog mDialog is not null");
            return;
        }
        Logger.info(TAG, "showDialog");
        final View inflate = View.inflate(this, R.layout.ad_and_ha_agree_description, null);
        if (inflate == null) {
            Logger.warn(TAG, "showDialog agree description view is null");
            return;
        }
        TextView textView = (TextView) inflate.findViewById(R.id.content);
        Intent intent = getIntent();
        // Returns before the dialog is built, so in this case nothing is shown.
        if (ActivityIntents.hasIntentBomb(intent)) {
            Logger.info(TAG, "has intent bomb");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // With the extra present, the ad row's visibility follows its boolean value, and the
        // activity may show above the lock screen.
        if (safeIntent.hasExtra("showPerAdvSwitch")) {
            ((LinearLayoutCompat) inflate.findViewById(R.id.personalized_ad_root)).setVisibility(safeIntent.getBooleanExtra("showPerAdvSwitch", true) ? View.VISIBLE : View.GONE);
            setShowWhenLocked(true);
        }
        bindSwitches(inflate);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Looks up the dialog theme by name. The result is 0 if the name does not resolve.
        int identifier = getResources().getIdentifier(DIALOG_THEME, null, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, identifier);
        builder.setTitle(R.string.enable_value_added_services);
        builder.setPositiveButton(R.string.button_dialog_confirm, (dialogInterface, i) -> onAgreeDialogButtonClick(dialogInterface, i)).setNegativeButton(R.string.button_dialog_cancle, (dialogInterface, i) -> onAgreeDialogButtonClick(dialogInterface, i));
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so fixLayoutHeight runs once, after the first
                // layout pass, when view heights are known.
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AdAndHaAgreeDialogActivity.this.fixLayoutHeight(inflate);
            }
        });
        builder.setView(inflate);
        this.mDialog = builder.create();
        this.mDialog.setCanceledOnTouchOutside(false);
        this.mDialog.setCancelable(false);
        // Alt-focusable is set before show() and cleared after it. In between, the notch flag is
        // applied only when mIsCompact is set, which happens during OOBE.
        NavigationBarUtils.setAltFocusable(this.mDialog.getWindow());
        this.mDialog.show();
        if (intent != null && intent.hasExtra("showPerAdvSwitch")) {
            // The switch report is sent only for the showPerAdvSwitch flow.
            BigPictureReporter.reportSwitchClick(null, "2", "4", "", "");
        }
        if (this.mIsCompact) {
            NavigationBarUtils.setNotchFlag(this.mDialog.getWindow());
        }
        NavigationBarUtils.clearAltFocusable(this.mDialog.getWindow());
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish and skipped if its resource name does
        // not resolve.
        int resourceId = getResourceId("androidhwext:anim/dialog_exit");
        if (resourceId == 0) {
            Logger.warn(TAG, "finish exitAnimId is null");
        } else {
            overridePendingTransition(0, resourceId);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int resourceId = getResourceId("androidhwext:anim/dialog_enter");
        // The enter animation is used only when its resource resolved to a positive id.
        if (resourceId > 0) {
            overridePendingTransition(resourceId, 0);
        }
        // During OOBE the dialog is flagged compact, which enables the full-screen cutout here and
        // the notch flag in showDialog.
        boolean isOobeRunning = KeyguardConfig.isOobeRunning(this);
        this.mIsCompact = isOobeRunning;
        if (isOobeRunning) {
            NavigationBarUtils.enableFullscreenCutout(this);
        }
        showDialog();
        // Only the showPerAdvSwitch flow is registered with ActivityStackManager.
        if (getIntent().hasExtra("showPerAdvSwitch") && !ActivityIntents.hasIntentBomb(getIntent())) {
            ActivityStackManager.getInstance().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive its activity's window.
        dismissDialog();
    }
}
