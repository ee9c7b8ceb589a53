/*
 * Groups three StyleState slots, each with a color, a drawable and an enabled flag, plus a
 * separate button drawable and a mode. getStyle picks a slot from an integer state, and subclasses
 * fill the slots in their constructors.
 */
package com.huawei.appgallery.agd;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonStyle {
    private Drawable drawable;
    private final StyleState primaryStyle = new StyleState();
    private final StyleState secondaryStyle = new StyleState();
    private final StyleState tertiaryStyle = new StyleState();
    private int mode = 0;

    public static class StyleState {
        private Drawable drawable;
        private int color;
        private boolean enabled = true;

        public Drawable getDrawable() {
            return this.drawable;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getColor() {
            return this.color;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    public ButtonStyle(Context context) {
        // Only the tertiary slot starts disabled. StyleState has no setter for enabled, so this is
        // the only place it changes.
        this.tertiaryStyle.enabled = false;
    }

    @Nullable
    public Drawable getDrawable() {
        return this.drawable;
    }

    @NonNull
    public StyleState getStyle(int state) {
        // States 1 and 2 map to the secondary slot, and 3 and 7 map to the tertiary slot. Every
        // other value, for example 0 or 5, falls back to the primary slot, so the result is never
        // null.
        return (state == 1 || state == 2) ? this.secondaryStyle : (state == 3 || state == 7) ? this.tertiaryStyle : this.primaryStyle;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public StyleState getPrimaryStyle() {
        return this.primaryStyle;
    }

    public StyleState getSecondaryStyle() {
        return this.secondaryStyle;
    }

    public StyleState getTertiaryStyle() {
        return this.tertiaryStyle;
    }
}
