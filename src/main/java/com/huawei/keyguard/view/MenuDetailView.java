/*
 * A TextView subclass that adds no behavior; both constructors pass straight to TextView.
 */
package com.huawei.keyguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * MenuDetailView
 */
public class MenuDetailView extends TextView {

    public MenuDetailView(Context context) {
        super(context);
    }

    public MenuDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
