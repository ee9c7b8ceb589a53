package com.huawei.flexiblelayout.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The engine's linear layout manager: a vertical list.
 */
public class FLLinearLayoutManager extends LinearLayoutManager {
    public FLLinearLayoutManager(Context context) {
        super(context);
    }
}
