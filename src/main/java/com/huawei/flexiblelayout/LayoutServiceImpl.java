package com.huawei.flexiblelayout;

import android.content.Context;
import android.content.res.Resources;

import unnamed.LayoutService;

/**
 * Safe-area insets read from the system's bar sizes: the status bar at the top and the navigation
 * bar at the bottom. Without a context the insets are 0.
 */
public class LayoutServiceImpl implements LayoutService {
    private final Context context;

    public LayoutServiceImpl() {
        this(null);
    }

    public LayoutServiceImpl(Context context) {
        this.context = context;
    }

    private int dimen(String name) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @Override
    public int getTop() {
        return dimen("status_bar_height");
    }

    @Override
    public int getLeft() {
        return 0;
    }

    @Override
    public int getRight() {
        return 0;
    }

    @Override
    public int getBottom() {
        return dimen("navigation_bar_height");
    }
}
