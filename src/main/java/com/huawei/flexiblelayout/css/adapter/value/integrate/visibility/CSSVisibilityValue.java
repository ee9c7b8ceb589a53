/*
 * Turns stored display and visibility inputs into an Android view visibility constant. The setters
 * store suppliers, so the actual strings are read only when getVisibility runs.
 */
package com.huawei.flexiblelayout.css.adapter.value.integrate.visibility;

import android.text.TextUtils;
import android.view.View;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

import unnamed.Supplier;
import unnamed.ValueGetters;

public class CSSVisibilityValue extends CSSValue {

    private Supplier<String> displayGetter;

    private Supplier<String> visibilityGetter;

    public int getVisibility() {
        String display = displayGetter != null ? displayGetter.get() : null;
        String visiblity = visibilityGetter != null ? visibilityGetter.get() : null;

        // Precedence: display "none" gives GONE, visibility "gone" counts only when display is
        // empty, and then "hidden" gives INVISIBLE. For example, display "flex" with visibility
        // "gone" yields VISIBLE.
        if (TextUtils.isEmpty(display) && TextUtils.equals("gone", visiblity)) {
            return View.GONE;
        }
        if (TextUtils.equals("none", display)) {
            return View.GONE;
        }
        if (TextUtils.equals("hidden", visiblity)) {
            return View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    public void setDisplay(Object value) {
        this.displayGetter = ValueGetters.of(value, String.class);
    }

    public void setVisibility(Object value) {
        this.visibilityGetter = ValueGetters.of(value, String.class);
    }
}
