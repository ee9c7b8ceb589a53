// Stand-in for the widget library's HwButton: a small working replacement (a text view of that library styled and behaving as a
// plain Button).
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.hwtextview.widget.HwTextView;

public class HwButton extends HwTextView {
    public HwButton(Context context) {
        this(context, null);
    }

    public HwButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return android.widget.Button.class.getName();
    }
}
