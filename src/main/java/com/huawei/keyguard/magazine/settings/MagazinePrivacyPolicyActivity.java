/*
 * Shows the privacy policy screen. onCreate loads a bundled HTML asset, swaps its numbered
 * placeholders for link texts built from configured URLs, and renders it with clickable links, a
 * formatted policy date and a title, all resolved while an English locale is applied. The
 * showFullDetail flag, set from KeyguardConfig.isOobeRunning, picks the layout. When it is true,
 * each link text carries its URL in brackets, the text is not selectable and immersive flags are
 * reapplied on every resume. When it is false, a see-more button opens the data privacy center,
 * asking for an unlock first if the keyguard is locked. Touch-downs that come too fast are
 * swallowed by a debounce in dispatchTouchEvent.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.systemui.widget.AutoScrollView;

import huawei.android.widget.HwToolbar;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.Task;
import unnamed.Logger;
import unnamed.ActivityUtils;
import unnamed.ActivityIntents;
import unnamed.SystemConfigUtil;
import unnamed.BusinessTypeSwitch;
import unnamed.KeyguardConfig;
import androidx.annotation.RequiresApi;
import unnamed.LanguageUtils;
import unnamed.ClickableLinkMovementMethod;
import unnamed.KeyguardStateHelper;
import unnamed.NotchUtil;
import unnamed.MagazineUtils;
import unnamed.PrivacyTextUtils;
import unnamed.UnlockAction;
import unnamed.BigPictureReporter;
import unnamed.ScreenUtils;
import unnamed.LinkPlaceholder;

/**
 * Magazine privacy policy activity
 *
 */

public class MagazinePrivacyPolicyActivity extends BaseActivity {
    private static final String TAG = "MagazinePrivacyPolicyActivity";


    /**
     * Calendar.set takes a zero-based month, so PRIVACY_MONTH is one less than the month number
     * printed; the year and day are used as written.
     */
    private static final int PRIVACY_YEAR = 2025;
    private static final int PRIVACY_MONTH = 7;
    private static final int PRIVACY_DAY = 22;

    /**
     * A touch-down that comes 0 to 500 ms after the last accepted one is dropped. ZERO_TIME is the
     * lower bound, so a negative gap, as when the clock moves back, counts as a new accepted
     * touch.
     */
    private static final long TOUCH_DEBOUNCE_MS = 500L;
    private static final long ZERO_TIME = 0L;
    private static final int SEE_MORE_MARGIN_DP = 16;

    private Context context;
    /**
     * Set once in onCreate and read by loadPrivacyContent, addSeeMoreAndLayout and onResume. It
     * must be assigned before loadPrivacyContent runs, because it chooses between the
     * bracketed-URL and the plain link texts.
     */
    private boolean showFullDetail = false;
    private long lastTouchTime;
    /**
     * lastTouchTime holds nothing useful until the first ACTION_DOWN sets it, so this flag lets
     * that first touch pass and records its time.
     */
    private boolean firstTouch = true;

    @RequiresApi(api = 28)
    private CharSequence buildFilteredText (String stringRes, boolean isShowSplitLink) {
        // Null or empty input is returned as is, so the caller appends nothing and no link items
        // are built.
        if (TextUtils.isEmpty(stringRes)) {
            Logger.warn(TAG,"filter string res is null");
            return stringRes;
        }
        List<LinkPlaceholder> items = buildPolicyItems(context, isShowSplitLink);

        // Placeholders are replaced as plain text before HTML parsing, so the link texts take part
        // in the markup. Link spans can only be attached to the parsed Spanned, so applyLinkSpans
        // runs last and gets the same items list to locate each link text.
        String processedText = PrivacyTextUtils.replacePlaceholders(items, stringRes);
        Spanned spannedText = Html.fromHtml(processedText);

        return PrivacyTextUtils.applyLinkSpans(context, items, spannedText);
    }

    private LinearLayout.LayoutParams createLayoutParams(int topMargin, boolean centered) {
        // Centered views wrap their width and get center gravity, while other views fill the
        // parent width. Only the top margin is set; for example, the see-more button gets 16 dp
        // converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                centered ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, 0);
        if (centered) {
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    private static void applyImmersiveUi(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                int uiOptions = decorView.getSystemUiVisibility();
                // The flags are ORed into the current value, so system UI flags already set stay
                // in place. Sticky immersive lets a swipe show the navigation bar briefly before
                // it hides again.
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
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

        // On notched screens the safe-inset widths are added to the toolbar's own horizontal
        // padding, and top and bottom padding are reset to 0.
        if (NotchUtil.hasNotch()) {
            toolbar.setPadding(NotchUtil.getSafeInsets().left + toolbar.getPaddingLeft(), 0,
                    NotchUtil.getSafeInsets().right + toolbar.getPaddingRight(), 0);
        }
    }

    /**
     * Builds one placeholder per numbered token in the asset text, from %1$s to %8$s, each with a
     * string resource as its text and a configured URL. When isShowSplitLink is true, the URL is
     * appended in brackets (a text "Privacy" with URL u becomes "Privacy(u)") and the last
     * constructor flag is false. Otherwise the plain text is used and the flag is true. The
     * collection-list entry, %5$s, has no URL and always passes true.
     */
    private List<LinkPlaceholder> buildPolicyItems(Context context, boolean isShowSplitLink) {
        List<LinkPlaceholder> items = new ArrayList<>();
        Resources resources = context.getResources();

        String aboutText = resources.getString(R.string.state_about_petal_ads_and_privacy);
        String aboutUrl = KeyguardConfig.getAdStatementUrl(context);
        String text = isShowSplitLink ? (aboutText + "(" + aboutUrl + ")") : aboutText;
        items.add(new LinkPlaceholder("%1$s", text, aboutUrl, !isShowSplitLink));

        String childText = resources.getString(R.string.privacy_policy_child_statement);
        String childUrl = KeyguardConfig.getChildPrivacyUrl(context);
        childText = isShowSplitLink ? (childText + "(" + childUrl + ")") : childText;
        items.add(new LinkPlaceholder("%2$s", childText, childUrl, !isShowSplitLink));

        String questionText = resources.getString(R.string.privacy_policy_question);
        String questionUrl = SystemConfigUtil.getPrivacyQuestionUrl(context);
        questionText = isShowSplitLink ? (questionText + "(" + questionUrl + ")") : questionText;
        items.add(new LinkPlaceholder("%3$s", questionText, questionUrl, !isShowSplitLink));

        String biometricText = resources.getString(R.string.privacy_statement_bg);
        String biometricUrl = KeyguardConfig.getStatementBgUrl(context);
        biometricText = isShowSplitLink ? (biometricText + "(" + biometricUrl + ")") : biometricText;
        items.add(new LinkPlaceholder("%4$s", biometricText, biometricUrl, !isShowSplitLink));

        String moreUrl = resources.getString(R.string.magazine_this_link);
        String thisLinkUrl = SystemConfigUtil.getPrivacyQuestionUrl(context);
        moreUrl = isShowSplitLink ? (moreUrl + "(" + thisLinkUrl + ")") : moreUrl;
        items.add(new LinkPlaceholder("%6$s", moreUrl, thisLinkUrl, !isShowSplitLink));

        String agdUrl = resources.getString(R.string.magazine_statement_about_agd_and_privacy);
        String agdPrivacyUrl = SystemConfigUtil.getAgdPrivacyUrl(context);
        agdUrl = isShowSplitLink ? (agdUrl + "(" + agdPrivacyUrl + ")") : agdUrl;
        items.add(new LinkPlaceholder("%7$s", agdUrl, agdPrivacyUrl, !isShowSplitLink));

        String moreHwUrl = resources.getString(R.string.magazine_statement_privacy_center);
        String privacyCenterUrl = SystemConfigUtil.getPrivacyCenterUrl(context);
        moreHwUrl = isShowSplitLink ? (moreHwUrl + "(" + privacyCenterUrl + ")") : moreHwUrl;
        items.add(new LinkPlaceholder("%8$s", moreHwUrl, privacyCenterUrl, !isShowSplitLink));

        String list = resources.getString(R.string.magazine_personal_information_collect_list);
        items.add(new LinkPlaceholder("%5$s", list, null, true));

        return items;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is debounced; move and up events always go on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstTouch) {
                lastTouchTime = System.currentTimeMillis();
                firstTouch = false;
            } else {
                if (isRapidTouch()) {
                    // Returning true consumes the touch-down, so no view receives it.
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

    // True when this touch comes within the debounce interval after the last accepted one.
    private boolean isRapidTouch() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastTouchTime;
        // Example: touch-downs arrive at 1000, 1300 and 1600 ms. The first sets lastTouchTime to
        // 1000. At 1300 the gap is 300, inside the window, so the touch is dropped and
        // lastTouchTime stays 1000. At 1600 the gap is 600, so the touch passes and lastTouchTime
        // becomes 1600.
        if (delta >= ZERO_TIME && delta <= TOUCH_DEBOUNCE_MS) {
            return true;
        }
        lastTouchTime = currentTime;
        return false;
    }

    /**
     * Runs when the unlock request's task completes. The privacy center opens only if the unlock
     * succeeded; any other outcome does nothing.
     */
    private void onAccountTaskComplete(Task task) {
        if (task.isSuccessful()) {
            openDataPrivacyCenter();
        }
    }

    private void addSeeMoreAndLayout(Resources res, LinearLayout layout, int linkTextColor) {
        // The see-more button is added only in compact mode; in full-detail mode every link text
        // already shows its URL.
        if (!showFullDetail) {
            TextView seeMore = new TextView(this);
            LinearLayout.LayoutParams params = createLayoutParams(
                    BusinessTypeSwitch.dpToPx(this, (float) SEE_MORE_MARGIN_DP), true);
            seeMore.setLayoutParams(params);
            seeMore.setTextAppearance(R.style.private_four_layer);
            seeMore.setText(res.getString(R.string.see_more));
            seeMore.setTextColor(linkTextColor);
            seeMore.setBackgroundResource(R.drawable.btn_bg);
            seeMore.setTypeface(Typeface.create("HwChinese-medium", Typeface.NORMAL));
            seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkAndOpenPrivacyCenter();
                }
            });
            layout.addView(seeMore);
        }

        // The container itself takes no focus, clicks or long clicks; links are handled by the
        // movement method set on the content TextView.
        LinearLayout webTextLayout = findViewById(R.id.web_text);
        webTextLayout.setFocusable(false);
        webTextLayout.setClickable(false);
        webTextLayout.setLongClickable(false);

        // Scroll view, window and navigation bar padding are all adapted from one default padding
        // rect. This runs only at the end of loadPrivacyContent, after the content has been added.
        Rect origin = ScreenUtils.getDefaultPadding();
        ScreenUtils.adaptScrollView((AutoScrollView)findViewById(R.id.main_srollview), origin);
        ScreenUtils.adaptWindow(this, origin);
        ScreenUtils.adaptNavigationBar(this);
    }

    private void showPrivacyDate() {
        TextView privacyDate = findViewById(R.id.privacy_date);
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance() starts from the current moment, so only the date fields are
        // replaced and the time of day stays. Only the date part reaches the long English format.
        calendar.set(PRIVACY_YEAR, PRIVACY_MONTH, PRIVACY_DAY);
        Date date = calendar.getTime();
        Format format = DateFormat.getDateInstance(DateFormat.LONG, LanguageUtils.getEnglishLocale());
        String formatDate = format.format(date.getTime());
        // The formatted date is inserted into the privacy_date string, which is resolved under the
        // English locale set by onCreate.
        privacyDate.setText(context.getResources().getString(R.string.privacy_date,
                formatDate));
    }

    private void showPrivacyTitle() {
        View extraServiceTitleView = findViewById(R.id.privacy_title);
        if (extraServiceTitleView instanceof TextView) {
            TextView extraServiceTitle = (TextView) extraServiceTitleView;
            extraServiceTitle.setText(context.getResources().getString(R.string.magazine_privacy_policy_title));
        }
    }

    private void loadPrivacyContent() {
        View privacyContentView = findViewById(R.id.privacy_content);
        // A missing or non-TextView content view, or an empty asset below, ends the method early.
        // That also skips the see-more button and the scroll and window adaptation done at the
        // end.
        if (!(privacyContentView instanceof TextView)) {
            Logger.warn(TAG, "init privacy content view error");
            return;
        }

        TextView privacyContent = (TextView) privacyContentView;
        if (showFullDetail) {
            privacyContent.setTextIsSelectable(false);
        }

        String privacyHtml = MagazineUtils.readAssetFile(context, "huawei_privacy.htm");
        if (TextUtils.isEmpty(privacyHtml)) {
            Logger.error(TAG, "The acme copyright file is empty.");
            return;
        }
        // formatHtml prepares the raw asset HTML before buildFilteredText replaces the
        // placeholders, using showFullDetail to choose bracketed URLs.
        String strRes = PrivacyTextUtils.formatHtml(context, privacyHtml);

        CharSequence fromHtml = buildFilteredText(strRes, showFullDetail);

        // append keeps any text the layout already put in the view and adds the policy after it.
        privacyContent.append(fromHtml);
        // ClickableLinkMovementMethod makes the link spans respond to taps.
        privacyContent.setMovementMethod(ClickableLinkMovementMethod.getInstance(context));

        int[] attrs = new int[]{android.R.attr.textColorLink};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        // Reads the theme's link color so the see-more button matches the links. The value is 0
        // when the attribute is missing, and the TypedArray is recycled right away.
        int linkTextColor = ta.getColor(0, 0);
        ta.recycle();

        addSeeMoreAndLayout(getResources(),
                ((LinearLayout) findViewById(R.id.web_text)), linkTextColor);
    }

    private void openDataPrivacyCenter() {
        Intent intent = new Intent();
        // An explicit component is set by package and class name, so the intent targets that one
        // activity; startActivitySafely launches it.
        intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
        ActivityUtils.startActivitySafely(this, intent);
    }

    private void checkAndOpenPrivacyCenter() {
        if (KeyguardStateHelper.isKeyguardLocked(this)) {
            // While the keyguard is locked, an unlock is requested, and the returned task's
            // completion decides in onAccountTaskComplete whether the center opens.
            UnlockAction.requestUnLock(this).addOnCompleteListener(task -> onAccountTaskComplete(task));
        } else {
            openDataPrivacyCenter();
        }
    }

    @Override
    @RequiresApi(api = 28)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and layout are set before any code calls findViewById.
        setTheme(R.style.ThemeLight);
        setContentView(R.layout.web_text);
        Intent intent = getIntent();

        // The extras are read only when hasIntentBomb finds nothing wrong. The showPerProtocolCard
        // extra reports a switch click and makes the activity show over the lock screen.
        if (!ActivityIntents.hasIntentBomb(intent)) {
            if (intent.hasExtra("showPerProtocolCard")) {
                BigPictureReporter.reportSwitchClick(null,
                        "2",
                        "5",
                        "",
                        "");
                setShowWhenLocked(true);
            }
        }

        context = this;
        // Must be set before loadPrivacyContent, which uses it to choose the link texts and to
        // decide whether to add the see-more button.
        showFullDetail = KeyguardConfig.isOobeRunning(this);
        if (SystemConfigUtil.isRotationSupported()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The toolbar, content, date and title are all set up between these two locale calls, so
        // their strings come out in English. The system locale is restored before anything else
        // reads resources.
        LanguageUtils.setEnglishLocale(context);
        setupToolbar(R.string.magazine_privacy_policy_title);
        loadPrivacyContent();
        showPrivacyDate();
        showPrivacyTitle();
        LanguageUtils.resetSystemLocale(context);

        // When the keyguard is locked, the activity is registered with KeyguardStateHelper.
        if (KeyguardStateHelper.isKeyguardLocked(this)) {
            KeyguardStateHelper.getInstance().attachActivity(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            // Only the home (up) item finishes the activity; every item is still passed to super.
            Logger.warn(TAG, "onOptionsItemSelected item is not null");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In full-detail mode the immersive flags are reapplied on every resume rather than once
        // at creation.
        if (showFullDetail) {
            applyImmersiveUi(getWindow());
        }
    }

}
