package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import unnamed.ThemeHolder;

/**
 * Follows a layout shown in a list: the layout is seen while the list is attached to a window, and
 * what is seen is reported again each time a scroll of the list comes to rest.
 */
public class ListExposureObserver extends ExposureObserver {
    public ListExposureObserver(@NonNull FLayout layout, @NonNull ThemeHolder config, @NonNull RecyclerView recyclerView) {
        super(layout, config);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                onScrollState(newState);
            }
        });
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                onVisibilityChanged(false);
            }
        });
    }
}
