// Stand-in for the uikit HwButton: a small working replacement (a text view styled as a button; like
// the uikit one it is a kind of HwTextView, so it goes where the code asks for one).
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
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return android.widget.Button.class.getName();
    }
}
