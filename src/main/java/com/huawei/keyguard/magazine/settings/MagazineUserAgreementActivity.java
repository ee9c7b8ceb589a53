/*
 * Shows the user agreement screen. onCreate reads a bundled HTML asset, runs it through
 * PrivacyTextUtils.formatHtml and Html.fromHtml, and fills in the content, a formatted agreement
 * date and the title while an English locale is applied. It then adapts the scroll view and window
 * padding. Unlike the privacy policy, no link placeholders are replaced and no see-more button is
 * added. The showFullDetail flag only decides whether immersive system UI flags are reapplied on
 * resume. Touch-downs within 500 ms of the last accepted one are swallowed in dispatchTouchEvent.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;

import huawei.android.widget.HwToolbar;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;

import unnamed.Logger;
import unnamed.SystemConfigUtil;
import unnamed.KeyguardConfig;
import androidx.annotation.RequiresApi;
import unnamed.LanguageUtils;
import unnamed.ClickableLinkMovementMethod;
import unnamed.NotchUtil;
import unnamed.MagazineUtils;
import unnamed.PrivacyTextUtils;
import unnamed.ScreenUtils;

/**
 * Magazine user agreement activity
 *
 */
public class MagazineUserAgreementActivity extends BaseActivity {
    private static final String TAG = "MagazineUserAgreementActivity";

    /**
     * Calendar.set takes a zero-based month, so AGREEMENT_MONTH is one less than the month number
     * printed.
     */
    private static final int AGREEMENT_YEAR = 2021;
    private static final int AGREEMENT_MONTH = 11;
    private static final int AGREEMENT_DAY = 15;

    /**
     * A touch-down that comes 0 to 500 ms after the last accepted one is dropped. A negative gap,
     * as after a clock change, counts as a new accepted touch.
     */
    private static final long TOUCH_DEBOUNCE_MS = 500L;
    private static final long ZERO_TIME = 0L;
    private Context context;
    private boolean showFullDetail = false;
    private long lastTouchTime;
    /**
     * lastTouchTime is unset until the first ACTION_DOWN, so this flag lets that first touch
     * through and records its time.
     */
    private boolean firstTouch = true;

    private static void applyImmersiveUi(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The new flags are ORed into the current value, so flags set elsewhere stay.
                // Sticky immersive lets a swipe reveal the navigation bar briefly.
                decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    private void setupToolbar(int stateRes) {
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getDrawable(R.drawable.bk_color));
        actionBar.setTitle("");

        // On notched screens the safe-inset widths are added to the toolbar's horizontal padding,
        // and top and bottom padding become 0.
        if (NotchUtil.hasNotch()) {
            final int paddingStart = NotchUtil.getSafeInsets().left;
            final int paddingEnd = NotchUtil.getSafeInsets().right;
            toolbar.setPadding(paddingStart + toolbar.getPaddingLeft(), 0,
                    paddingEnd + toolbar.getPaddingRight(), 0);
        }
    }

    private void setupScrollLayout() {
        Rect origin = ScreenUtils.getDefaultPadding();

        View scrollLayoutView = findViewById(R.id.main_srollview);
        // Only a ScrollView gets its padding adapted; the window and navigation bar adaptation
        // runs either way.
        if (scrollLayoutView instanceof ScrollView) {
            ScrollView scrollLayout = (ScrollView) scrollLayoutView;
            ScreenUtils.adaptScrollView(scrollLayout, origin);
        }
        ScreenUtils.adaptWindow(this, origin);
        ScreenUtils.adaptNavigationBar(this);
    }

    // True when this touch comes within the debounce interval after the last accepted one.
    private boolean isRapidTouch() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastTouchTime;

        // Example: after an accepted touch-down, a touch 400 ms later is dropped and lastTouchTime
        // does not move. A touch 900 ms after the accepted one passes and becomes the new
        // reference time.
        if (delta >= ZERO_TIME && delta <= TOUCH_DEBOUNCE_MS) {
            return true;
        }
        lastTouchTime = currentTime;
        return false;
    }

    private void showAgreementDate() {
        View agreementDateView = findViewById(R.id.user_agreement_date);
        if (agreementDateView instanceof TextView) {
            TextView agreementDate = (TextView) agreementDateView;
            Calendar calendar = Calendar.getInstance();
            // Calendar.getInstance() starts at the current moment and only year, month and day are
            // replaced. The long date format prints only the date part.
            calendar.set(AGREEMENT_YEAR, AGREEMENT_MONTH, AGREEMENT_DAY);
            Date date = calendar.getTime();
            Format format = DateFormat.getDateInstance(DateFormat.LONG, LanguageUtils.getEnglishLocale());
            agreementDate.setText(
                context.getResources().getString(
                    R.string.privacy_date, format.format(date.getTime())));
        }
    }

    private void showAgreementTitle() {
        View extraServiceTitleView = findViewById(R.id.user_agreement_title);
        if (extraServiceTitleView instanceof TextView) {
            TextView extraServiceTitle = (TextView) extraServiceTitleView;
            extraServiceTitle.setText(
                context.getResources().getString(R.string.user_agreement));
        }
    }

    private void loadAgreementContent() {
        View agreementContentView = findViewById(R.id.user_agreement_content);
        // A missing content view or an empty asset leaves the content blank. The date, title and
        // scroll layout steps still run in onCreate.
        if (!(agreementContentView instanceof TextView)) {
            return;
        }
        TextView agreementContent = (TextView) agreementContentView;
        String agreementHtml = MagazineUtils.readAssetFile(context, "huawei_user_agreement.htm");
        if (TextUtils.isEmpty(agreementHtml)) {
            Logger.error(TAG, "The acme copyright file is empty.");
            return;
        }
        // formatHtml runs on the raw asset first; Html.fromHtml then turns the result into styled
        // text, which is appended after any text already in the view.
        agreementContent.append(Html.fromHtml(PrivacyTextUtils.formatHtml(context, agreementHtml)));
        agreementContent.setMovementMethod(ClickableLinkMovementMethod.getInstance(context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is logged and reported as not handled instead of being passed to super.
        if (ev == null) {
            Logger.warn(TAG, "dispatchTouchEvent ev is null");
            return false;
        }
        // Only ACTION_DOWN is debounced. Returning true consumes a too-fast touch-down so no view
        // receives it, while move and up events always pass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstTouch) {
                lastTouchTime = System.currentTimeMillis();
                firstTouch = false;
            } else {
                if (isRapidTouch()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        HwAnimationReflection animation = new HwAnimationReflection(this);
        // The exit transition is overridden right after super.finish() so that it applies to this
        // activity's close.
        animation.overrideTransition(2);
    }

    @Override
    @RequiresApi(api = 28)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ThemeLight);
        setContentView(R.layout.user_agreement_layout);
        context = this;

        // Set here so that onResume can later decide on immersive mode.
        showFullDetail = KeyguardConfig.isOobeRunning(this);
        if (SystemConfigUtil.isRotationSupported()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The toolbar, content, date and title are set up between these locale calls, so their
        // strings come out in English. The scroll layout adaptation runs after the system locale
        // is restored.
        LanguageUtils.setEnglishLocale(context);
        setupToolbar(R.string.user_agreement);
        loadAgreementContent();
        showAgreementDate();
        showAgreementTitle();
        LanguageUtils.resetSystemLocale(context);
        setupScrollLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item finishes the activity; every item is still passed to super.
        if (item != null && item.getItemId() == android.R.id.home) {
            Logger.warn(TAG, "onOptionsItemSelected item is not null");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showFullDetail) {
            applyImmersiveUi(getWindow());
        }
    }
}
