/*
 * Gives all three ButtonStyle slots the same activated color and one shared background drawable.
 * The states look alike except for the tertiary slot's disabled flag.
 */
package com.huawei.appgallery.agd;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.huawei.magazine.R;

public class TextButtonStyle extends ButtonStyle {
    public TextButtonStyle(Context context) {
        super(context);
        if (context != null) {
            // All three slots share one Drawable object. Changing its bounds, level or tint
            // through one slot changes it for the others too.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.agddownloadbutton_text_bg);
            getPrimaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_primary_activated));
            getPrimaryStyle().setDrawable(drawable);
            getSecondaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_primary_activated));
            getSecondaryStyle().setDrawable(drawable);
            getTertiaryStyle().setColor(ContextCompat.getColor(context, R.color.agd_primary_activated));
            getTertiaryStyle().setDrawable(drawable);
        }
    }
}
