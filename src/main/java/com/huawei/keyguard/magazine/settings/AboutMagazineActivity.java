/*
 * Shows the magazine about screen: the version, protocol and filing text with links, a service
 * phone row, a personal-information list row and an end-of-service button. Ending the service goes
 * through two dialogs. The negative button of showEndServiceDialog opens showConfirmDialog, and
 * its positive button either clears data at once or first asks for a parental-control password
 * through startParentalPasswordConfirm. That result comes back in onActivityResult, which clears
 * data only on success and otherwise turns the magazine back on. mDialog holds the most recently
 * created dialog so setDialogButtonColor can recolor it.
 */
package com.huawei.keyguard.magazine.settings;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import huawei.android.widget.HwToolbar;

import unnamed.Logger;
import unnamed.ActivityUtils;
import unnamed.LayoutUtils;
import unnamed.PathUtils;
import unnamed.MobileInfo;
import unnamed.ClickThrottler;
import unnamed.FileHelper;
import unnamed.LinkMovementHelper;
import unnamed.MagazineUtils2;
import unnamed.BigPictureReporter;

public class AboutMagazineActivity extends BaseActivity implements View.OnClickListener {
    private static final int CONFIRM_PASSWORD_REQUEST_CODE = 3;
    private static final int RESULT_OK_CODE = -1;
    private static final String TAG = "AboutMagazineActivity";
    /**
     * Set to this in onCreate. It is null before that, so the init and dialog methods must run
     * after it is assigned.
     */
    private Context mContext;
    private AlertDialog mDialog;

    private void clearDownloadPics() {
        try {
            // A deletion failure is logged and swallowed so clearAppData still goes on to clear
            // the application data.
            FileHelper.deleteFolder(PathUtils.resolve(MagazineUtils2.DATA_MAGAZINE_DIR));
        } catch (Exception e) {
            Logger.exception(TAG, "clearDownloadPics error", e);
        }
    }

    private void clearAppData(String str) {
        // Reporting, disabling and the folder deletion run before clearApplicationUserData, which
        // wipes the app's data and stops its process, so nothing placed after that call can be
        // relied on to run.
        BigPictureReporter.reportSettingsClick(str, "on");
        BigPictureReporter.reportMagazineEnable(this.mContext, false, "default");
        UserAgreementDialog.setMagazineEnable(this.mContext, false);
        clearDownloadPics();
        ((ActivityManager) getSystemService("activity")).clearApplicationUserData();
    }

    private void initToolbar() {
        HwToolbar hwToolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
        hwToolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bk_color));
        setActionBar(hwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initProtocolDesc() {
        TextView textView = (TextView) findViewById(R.id.tv_protocol_desc);
        textView.setText(MagazineUtils2.getLicenceTipText(this));
        textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this));
    }

    private void initEndOfService() {
        // The title string serves as the dialog title and as the setting name passed to the
        // reporters further down the flow.
        String string = this.mContext.getString(R.string.title_end_service);
        ((Button) findViewById(R.id.end_of_service)).setOnClickListener(new ClickThrottler(view -> onEndServiceClick(string, view)));
    }

    private void initFilingInformation2(Context context) {
        try {
            // Any failure while reading the URL or wiring the view is logged, and the filing row
            // is left without its click handler.
            String string = context.getResources().getString(R.string.filing_information_url);
            TextView textView = (TextView) findViewById(R.id.tv_filing_information);
            textView.setText(MagazineUtils2.getTextViewSpannable(this, textView));
            textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this));
            textView.setOnClickListener(new ClickThrottler(view -> onFilingInformationClick(string, view)));
        } catch (Exception e) {
            Logger.exception(TAG, "initFilingInformation() ", e);
        }
    }

    private void onFilingInformationClick(String str, View view) {
        // Opens the filing URL with a VIEW intent. It is wrapped in SafeIntent and started through
        // ActivityUtils.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        ActivityUtils.startActivitySafely(this, new SafeIntent(intent));
    }

    private void initAboutViews(Context context) {
        TextView textView = (TextView) findViewById(R.id.tv_app_version);
        String versionName = MobileInfo.getVersionName(this);
        // The version name is substituted into the localized format string.
        textView.setText(String.format(getString(R.string.magazine_about_version_name), versionName));
        ((RelativeLayout) findViewById(R.id.rl_server_phone)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_personal_info_collect_list)).setOnClickListener(this);
        initProtocolDesc();
        initFilingInformation2(context);
    }

    private void onEndServiceClick(String str, View view) {
        showEndServiceDialog(str);
    }

    private void setDialogButtonColor() {
        if (this.mDialog == null) {
            Logger.warn(TAG, "setButtonColor mDialog is null");
            return;
        }
        // Must run after show(), because getButton returns null until the dialog has been created.
        // The three calls cover the positive, negative and neutral buttons.
        int color = this.mContext.getResources().getColor(33882525);
        this.mDialog.getButton(-1).setTextColor(color);
        this.mDialog.getButton(-2).setTextColor(color);
        this.mDialog.getButton(-3).setTextColor(color);
    }

    private void setEndServiceButtons(AlertDialog.Builder builder, String str, int i) {
        // The neutral button acts as cancel and only reports the setting as "off". The negative
        // button, labeled with the passed resource id, moves on to the confirm dialog.
        builder.setNeutralButton(R.string.emui30_update_magazine_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BigPictureReporter.reportSettingsClick(str, "off");
            }
        });
        builder.setNegativeButton(i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AboutMagazineActivity.this.showConfirmDialog(str);
            }
        });
    }

    private void setConfirmButtons(AlertDialog.Builder builder, String str, int i) {
        builder.setPositiveButton(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clears data at once unless wallpaper change is disabled and the
                // signature-or-system permission is granted (0 is PERMISSION_GRANTED). For
                // example, disabled and granted goes to the parental password check, while
                // disabled but denied clears immediately.
                if (!MagazineUtils2.isChangeWallpaperDisabled() || ContextCompat.checkSelfPermission(AboutMagazineActivity.this.mContext, "huawei.android.permission.HW_SIGNATURE_OR_SYSTEM") != 0) {
                    AboutMagazineActivity.this.clearAppData(str);
                } else {
                    AboutMagazineActivity.this.startParentalPasswordConfirm();
                }
            }
        });
        builder.setNegativeButton(i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                BigPictureReporter.reportSettingsClick(str, "off");
            }
        });
    }

    private void showConfirmDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        // The cancel label passed to setConfirmButtons for the negative button.
        int i = R.string.keyguard_download_update_cancle;
        SpannableString stopServiceText = MagazineUtils2.getStopServiceText(this.mContext);
        setConfirmButtons(builder, str, i);
        builder.setMessage(stopServiceText);
        this.mDialog = builder.create();
        // Not cancelable, so the user has to choose one of the buttons.
        this.mDialog.setCancelable(false);
        this.mDialog.show();
        // The message view is looked up after show(), since it exists only then. Its movement
        // method makes the links in the stop-service text clickable.
        TextView textView = (TextView) this.mDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this.mContext));
        }
        setDialogButtonColor();
    }

    private void showEndServiceDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        int messageId = R.string.message_end_service_and_clear_data;
        int buttonTextId = R.string.end_service_and_clear_data;
        builder.setTitle(str);
        builder.setMessage(messageId);
        setEndServiceButtons(builder, str, buttonTextId);
        this.mDialog = builder.create();
        this.mDialog.setCancelable(false);
        this.mDialog.show();
        TextView textView = (TextView) this.mDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementHelper.getMovementMethod(this.mContext));
        }
        setDialogButtonColor();
    }

    public void startParentalPasswordConfirm() {
        Intent intent = new Intent();
        // Starts the parental-control password screen by explicit component. Request code 3 is the
        // one onActivityResult checks.
        intent.setComponent(new ComponentName("com.huawei.parentcontrol", "com.huawei.parentcontrol.ui.activity.ConfirmPasswordActivity"));
        ActivityUtils.startActivityForResultSafely(this, intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any case other than request 3 with result -1 (RESULT_OK), such as the user backing out
        // of the password screen, re-enables the magazine and notifies listeners instead of
        // clearing data.
        if (requestCode != 3 || resultCode != -1) {
            Logger.info(TAG, "onActivityResult setMagazineEnable, isStatusEnable:true");
            MagazineUtils2.setMagazineEnableState(this, true, true);
            MagazineListenerRegistry.notifyListeners();
            return;
        }
        // Clears data under the same end-of-service title used as the setting name, then closes
        // the screen.
        clearAppData(this.mContext.getString(R.string.title_end_service));
        finish();
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_server_phone) {
            // DIAL opens the dialer with the number filled in, without placing the call.
            ActivityUtils.startActivitySafely(this, new Intent("android.intent.action.DIAL", Uri.parse("tel:5550100")));
        } else if (id == R.id.rl_personal_info_collect_list) {
            Intent intent = new Intent(this, AgreementActivity.class);
            // AgreementActivity gets the page to load and its title through these extras.
            intent.putExtra("agreementPath", "huawei_personal_privacy_statement.htm");
            intent.putExtra("pageTitle", getString(R.string.magazine_personal_information_collect_list));
            ActivityUtils.startActivitySafely(this, intent);
            new HwAnimationReflection(this).setActivityTransition(1);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned first because initAboutViews, initEndOfService and the dialogs read mContext.
        this.mContext = this;
        setTheme(R.style.ThemeLight);
        Window window = getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bk_color));
        // The status bar and navigation bar share the same theme color.
        int themeColor = LayoutUtils.getThemeColor(this, 33620252);
        window.setStatusBarColor(themeColor);
        window.setNavigationBarColor(themeColor);
        setContentView(R.layout.activity_about_magazine);
        // These run after setContentView because each one looks up views in that layout.
        initToolbar();
        initAboutViews(this.mContext);
        initEndOfService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes only for this item id, but every item is still passed to the superclass.
        if (menuItem != null && menuItem.getItemId() == 16908332) {
            Logger.warn(TAG, "onOptionsItemSelected end current activity");
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
