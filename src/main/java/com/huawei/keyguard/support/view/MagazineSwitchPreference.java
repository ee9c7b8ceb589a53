/*
 * SwitchPreference with its own layout. On binding, it shows a clickable privacy tip in the
 * privacy_text view, but only when MagazineUtils2 reports the Chinese region and the tip text is
 * not empty.
 */
package com.huawei.keyguard.support.view;

import android.content.Context;
import android.preference.SwitchPreference;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.magazine.R;

import unnamed.ClickableLinkMovementMethod;
import unnamed.MagazineUtils2;

public class MagazineSwitchPreference extends SwitchPreference {
    public MagazineSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.magazine_switch_preference);
    }

    public MagazineSwitchPreference(Context context) {
        this(context, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // When the view is missing, the region does not match or the tip is empty, visibility is
        // left as the layout defines it; only the visible case is set here.
        TextView mPrivacyText = (TextView) view.findViewById(R.id.privacy_text);
        if (mPrivacyText != null) {
            if (MagazineUtils2.isChineseRegion()) {
                SpannableString magazinePrivacyTipText = MagazineUtils2.getMagazinePrivacyTipText(getContext());
                if (!TextUtils.isEmpty(magazinePrivacyTipText)) {
                    mPrivacyText.setVisibility(View.VISIBLE);
                    mPrivacyText.setText(magazinePrivacyTipText);
                    mPrivacyText.setTag("privacyPolicy");
                    // The movement method makes the tip's spans clickable. It is given the
                    // application context rather than the preference's context.
                    mPrivacyText.setMovementMethod(
                            ClickableLinkMovementMethod.getInstance(getContext().getApplicationContext()));
                }
            }
        }
    }
}
