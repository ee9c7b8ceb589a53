package com.huawei.keyguard.view;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.a;
import com.huawei.flexiblelayout.data.b;
import com.huawei.flexiblelayout.data.d;

import unnamed.AppContext;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.Logger;

/**
 * MoreViewCard
 */
@CardType(type = "MoreViewCard")
public class MoreViewCard extends BaseCard<b> {
    private static final String TAG = "MoreViewCard";
    /**
     * Deliberately empty, so visibility from the flexible layout never changes this card's view.
     */
    @Override
    public void setVisibility(int visibility) {
        // ignore visibility settings from flexible layout
    }

    @Override
    protected View build(a flContext, ViewGroup parent) {
        if (flContext == null) {
            Logger.w(TAG, "build: flContext is null");
            return new View(AppContext.getAppContext());
        }

        // An empty placeholder view; bind has nothing to attach to it.
        View view = new View(flContext.getContext());
        return view;
    }

    @Override
    protected void bind(a flContext, d data, b node) {

    }
}
