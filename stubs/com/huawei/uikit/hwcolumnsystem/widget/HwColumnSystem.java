// Stand-in for the widget library's column system: a small working replacement (the same responsive column grid as the
// platform's one).
package com.huawei.uikit.hwcolumnsystem.widget;

import android.content.Context;

public class HwColumnSystem extends huawei.android.widget.columnsystem.HwColumnSystem {
    public HwColumnSystem(Context context) {
        super(context);
    }
}
