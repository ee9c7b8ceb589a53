/*
 * Fills the three ButtonStyle slots with the default button drawable and the activated color. The
 * secondary slot instead gets a progress-layer drawable and the primary text color.
 */
package com.huawei.appgallery.agd;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.huawei.magazine.R;

public class PrimaryButtonStyle extends ButtonStyle {
    public PrimaryButtonStyle(Context context) {
        super(context);
        // Without a Context nothing is loaded, so every slot keeps color 0 and no drawable, and
        // callers must handle a null drawable.
        if (context != null) {
            getPrimaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_primary_activated));
            getPrimaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.hwbutton_default_small_emui));
            getSecondaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_text_color_primary));
            getSecondaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.hwprogressbutton_progressbar_normal_layer));
            getTertiaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_primary_activated));
            getTertiaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.hwbutton_default_small_emui));
        }
    }
}
