// Stand-in for the platform's ToastEx: a small working replacement (reaches the window params a toast is shown
// with).
package com.huawei.android.widget;

import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastEx {
    private ToastEx() {
    }

    public static WindowManager.LayoutParams getWindowParams(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            return (WindowManager.LayoutParams) paramsField.get(tn);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("toast window params unavailable", e);
        }
    }
}
