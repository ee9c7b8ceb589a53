/*
 * Fills the three ButtonStyle slots with emphasized colors and drawables from app resources. The
 * tertiary slot uses the same color and drawable resources as the primary slot but stays disabled.
 */
package com.huawei.appgallery.agd;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.huawei.magazine.R;

public class EmphasizeButtonStyle extends ButtonStyle {
    public EmphasizeButtonStyle(Context context) {
        super(context);
        // With a null Context the slots keep their defaults: color 0 and a null drawable.
        if (context != null) {
            getPrimaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_foreground_inverse));
            getPrimaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.agddownloadbutton_emphasize_normal));
            getSecondaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_text_color_primary));
            getSecondaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.agddownloadbutton_emphasize_processing_layer));
            // Tertiary loads its own drawable from the same resource that primary uses.
            getTertiaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_foreground_inverse));
            getTertiaryStyle().setDrawable(ContextCompat.getDrawable(context, R.drawable.agddownloadbutton_emphasize_normal));
        }
    }
}
