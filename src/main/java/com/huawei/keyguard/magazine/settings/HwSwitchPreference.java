/*
 * A switch preference with its own layout that, in the Chinese region, fills a privacy_text view
 * under the switch with a description chosen by the preference key. onBindView runs on every bind:
 * the key picks the text and an optional tag. When the text is non-empty, the view is shown, its
 * links are made clickable through LinkMovementHelper, and applyDisabledAlpha may dim it.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.Context;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.magazine.R;

import unnamed.LinkMovementHelper;
import unnamed.MagazineLockUtil;
import unnamed.MagazineUtils2;

/**
 * HwSwitchPreference
 * Add feature to display a help text in Switch Preference.
 */
public class HwSwitchPreference extends SwitchPreference {
    /**
     * Both constructors end here, so every instance uses magazine_switch_preference as its layout.
     */
    public HwSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.magazine_switch_preference);
    }

    public HwSwitchPreference(Context context) {
        this(context, null);
    }

    /**
     * Dims the text to the theme's disabledAlpha only while MagazineLockUtil.isSimpleModeEnabled
     * is true. If the attribute does not resolve, the alpha is left unchanged.
     */
    private void applyDisabledAlpha(Context context, TextView textView) {
        if (MagazineLockUtil.isSimpleModeEnabled()) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true)) {
                textView.setAlpha(outValue.getFloat());
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView privacyText = (TextView) view.findViewById(R.id.privacy_text);
        // The text is filled only when the layout has a privacy_text view and the region is
        // Chinese. Otherwise the view keeps the state it has in the layout.
        if (privacyText != null &&  MagazineUtils2.isChineseRegion()) {
            Context context = getContext();
            CharSequence agreement = "";
            String tag = "";
            // getKey() must not be null here, because switching on a null String throws. An
            // unknown key leaves the text empty, so nothing is shown.
            switch (getKey()) {
                default:
                    break;
                case "enable_magazinelock":
                    agreement = MagazineUtils2.getMagazinePrivacyTipText(context);
                    tag = "privacyPolicy";
                    break;
                case "enable_ads":
                    agreement = context.getString(R.string.ads_summary_new);
                    tag = "";
                    break;
                case "enable_ad":
                    agreement = MagazineUtils2.getPersonalizedAdSummary(context);
                    tag = "recommendationPrinciples";
                    break;
                case "enable_ha":
                    agreement = context.getString(R.string.ha_summary);
                    tag = "";
                    break;
                // This key sets no tag. Its text is built by setUsualSpannerString from two string
                // resources.
                case "only_show_custom_pic_to_user":
                    agreement = MagazineUtils2.setUsualSpannerString(context,
                            R.string.only_show_custom_pic_to_user_desc,
                            context.getString(R.string.magazine_added_from_gallery_v2), 10);
                    break;
            }
            if (!TextUtils.isEmpty(agreement)) {
                privacyText.setVisibility(View.VISIBLE);
                privacyText.setText(agreement);
                // The tag is set only when it is non-empty, so keys without a tag leave any tag
                // the view already had.
                if (!TextUtils.isEmpty(tag)) {
                    privacyText.setTag(tag);
                }
                privacyText.setMovementMethod(LinkMovementHelper.getMovementMethod(context.getApplicationContext()));
                applyDisabledAlpha(context, privacyText);
            }
        }
    }
}
