/*
 * Makes a stretch of text act as a link: the constructor records an action code and the theme's
 * link color, updateDrawState paints the text in that color without underline, and onClick maps
 * the action code to an intent and hands it to launchIntent. The context is held weakly, so the
 * click path checks that it is still alive and does nothing once it has been cleared. Actions 5
 * and 6 open a URL in a browser, the others open app screens or the photo manager, and codes with
 * no case, such as 0 and 2, launch nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.magazine.settings.AdAndHaAgreeDialogActivity;
import com.huawei.keyguard.magazine.settings.AgreementActivity;
import com.huawei.keyguard.magazine.settings.MagazineContentRecommendActivity;
import com.huawei.keyguard.magazine.settings.MagazinePrivacyPolicyActivity;
import com.huawei.keyguard.magazine.settings.MagazineUserAgreementActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;

public class PrivacyPolicySpan extends ClickableSpan {
    /**
     * Action codes passed to the constructor; onClick and getActionUrl switch on the bare numbers,
     * so changing a value here means changing the matching case too.
     */
    public static final int ACTION_AD_AGREEMENT = 3;
    public static final int ACTION_BROWSER_URL = 6;
    public static final int ACTION_CONTENT_RECOMMEND = 9;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_OPEN_SOURCE = 8;
    public static final int ACTION_PERSONAL_INFO = 7;
    public static final int ACTION_PHOTO_MANAGER = 10;
    public static final int ACTION_PRINCIPLES_URL = 5;
    public static final int ACTION_PRIVACY_POLICY = 1;
    public static final int ACTION_SKIP_ANIMATION = 2;
    public static final int ACTION_USER_AGREEMENT = 4;
    private static final String TAG = "PrivacyPolicySpan";
    private int mAction;
    /**
     * Held weakly so the span does not keep the context from being collected; once the reference
     * is cleared, onClick does nothing.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Stays 0 when the context was already gone at construction; getColor also yields 0 when the
     * theme defines no textColorLink.
     */
    private int mLinkColor;

    public PrivacyPolicySpan(Context context, int action) {
        this.mContextRef = new WeakReference<>(context);
        if (this.mContextRef.get() != null) {
            int[] colorAttr = {android.R.attr.textColorLink};
            TypedArray array = this.mContextRef.get().obtainStyledAttributes(colorAttr);
            this.mLinkColor = array.getColor(0, 0);
            // The color is read before recycle returns the TypedArray to the framework; reading
            // after recycle is not allowed.
            array.recycle();
        }
        this.mAction = action;
    }

    @NonNull
    private Intent buildAdAgreementIntent(Context context) {
        // Only when started from the main magazine screen does the dialog get the showPerAdvSwitch
        // extra, carrying whether personalized ads are enabled.
        Intent intent = new Intent(context, AdAndHaAgreeDialogActivity.class);
        if (context instanceof MagazineMainActivity) {
            intent.putExtra("showPerAdvSwitch", MagazineUtils.isPersonalizedAdEnabled(context));
        }
        return intent;
    }

    @NonNull
    private Intent buildPrivacyPolicyIntent(Context context) {
        Intent intent = new Intent(context, MagazinePrivacyPolicyActivity.class);
        // Checks the stored context rather than the parameter; when called from onClick both are
        // the same object.
        if (this.mContextRef.get() instanceof MagazineMainActivity) {
            intent.putExtra("showPerProtocolCard", true);
        }
        return intent;
    }

    /**
     * Maps action 5 to a string resource and 6 to a configured URL; any other action, or a cleared
     * context, gives an empty string, which buildBrowserIntent treats as no link.
     */
    private String getActionUrl(int action) {
        WeakReference<Context> weakReference = this.mContextRef;
        if (weakReference != null && weakReference.get() != null) {
            Context context = this.mContextRef.get();
            switch (action) {
                case 5:
                    return context.getString(R.string.about_recommendation_principles_url);
                case 6:
                    return HwConfigUtil.getPrivacyQuestionsUrl(context);
                default:
                    return "";
            }
        }
        return "";
    }

    private void launchIntent(Intent intent) {
        Context context = this.mContextRef.get();
        // The main magazine screen starts the activity for a result, so the result comes back to
        // it under request code 10; any other live context starts it plainly.
        if (context instanceof MagazineMainActivity) {
            ((MagazineMainActivity) context).startActivityForResult(intent, 10);
        } else if (context != null) {
            context.startActivity(intent);
        }
        int i = this.mAction;
        if (i != 2) {
            new HwAnimationReflection(context).applyTransition(1);
        }
    }

    @Nullable
    private Intent buildBrowserIntent() {
        // Returns null when no URL exists for the action, and onClick then launches nothing;
        // otherwise a VIEW intent wrapped in SafeIntent carries the parsed URL.
        String url = getActionUrl(this.mAction);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new SafeIntent(new Intent("android.intent.action.VIEW"));
        intent.setData(Uri.parse(url));
        String browser = BrowserUtils.getDefaultBrowser(this.mContextRef.get());
        // Without a known default browser the package stays unset and the system chooses a handler
        // for the URL.
        if (!TextUtils.isEmpty(browser)) {
            intent.setPackage(browser);
        }
        return intent;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        WeakReference<Context> weakReference = this.mContextRef;
        if (weakReference != null && weakReference.get() != null) {
            Context context = this.mContextRef.get();
            Intent intent = null;
            // Actions 0 and 2 have no case, so intent stays null and the check below ends the
            // click without launching.
            switch (this.mAction) {
                case 1:
                    intent = buildPrivacyPolicyIntent(context);
                    break;
                case 3:
                    intent = buildAdAgreementIntent(context);
                    break;
                case 4:
                    intent = new Intent(context, MagazineUserAgreementActivity.class);
                    break;
                case 5:
                case 6:
                    intent = buildBrowserIntent();
                    if (intent == null) {
                        return;
                    }
                    break;
                case 7:
                    intent = new Intent(context, AgreementActivity.class);
                    // Actions 7 and 8 both reuse AgreementActivity, differing only in the bundled
                    // page path and the title string.
                    intent.putExtra("agreementPath", "huawei_personal_privacy_statement.htm");
                    intent.putExtra("pageTitle", context.getString(R.string.magazine_personal_information_collect_list));
                    break;
                case 8:
                    intent = new Intent(context, AgreementActivity.class);
                    intent.putExtra("agreementPath", "open-source-software-notice.html");
                    intent.putExtra("pageTitle", context.getString(R.string.emui51_keyguard_about_open_source_licence));
                    break;
                case 9:
                    intent = new Intent(context, MagazineContentRecommendActivity.class);
                    break;
                case 10:
                    // Action 10 targets the photo manager by action string and the package from
                    // AppLinkUtils; FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top
                    // instead of stacking a new one.
                    intent = new Intent("com.android.keyguard.PHOTO_MANAGER");
                    intent.putExtra("photoType", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setPackage(AppLinkUtils.getTargetPackage(context));
                    // The split-screen cancel flag is added only when rotation override or
                    // split-screen support is on; both branches then leave the switch.
                    if (HwConfigUtil.isLockscreenRotOverrideEnabled() || DeviceUtils.isSplitScreenSupported()) {
                        MagazineUtils.addHwCancelSplitFlag(intent);
                        break;
                    }
                    break;
            }
            if (intent == null) {
                return;
            }
            // Only ActivityNotFoundException is caught and logged; any other failure from starting
            // the activity propagates to the caller of onClick.
            try {
                launchIntent(intent);
            } catch (ActivityNotFoundException e) {
                Logger.warning(TAG, "jumpToOobePage exception");
            }
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint drawState) {
        // A null paint is ignored; otherwise the default link style is applied first and then
        // overridden with the stored color, the named typeface in normal style (0) and no
        // underline.
        if (drawState == null) {
            return;
        }
        super.updateDrawState(drawState);
        drawState.setColor(this.mLinkColor);
        drawState.setTypeface(Typeface.create("HwChinese-medium", 0));
        drawState.setUnderlineText(false);
    }
}
