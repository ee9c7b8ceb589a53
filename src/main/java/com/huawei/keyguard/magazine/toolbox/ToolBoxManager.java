/*
 * Acts as a process-wide hub between one bottom toolbox view and any number of listeners that
 * follow its vertical translation, holding both only through weak references. Height, alpha and
 * collapse requests go to the registered view and quietly yield 0 or do nothing once it is unset
 * or collected. onTranslate stores the latest offset and forwards it, and addChangeListener
 * replays that stored offset. The initial color is just kept here for callers to read back.
 */
package com.huawei.keyguard.magazine.toolbox;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.Logger;
import androidx.annotation.Nullable;

/**
 * ToolBoxManager
 */
public enum ToolBoxManager {
    INSTANCE;

    private static final String TAG = "ToolBoxManager";

    /**
     * Insertion order sets the notification order; WeakReference compares by identity, so adding
     * one listener twice gives two entries and two callbacks.
     */
    private final Set<WeakReference<ToolBoxChangeListener>> mToolBoxChangeListenerRefs
            = new LinkedHashSet<>();

    private WeakReference<ToolBoxContract> mBottomViewRef;

    private int mToolBoxInitColor = 0;

    /**
     * Starts at 0, so a listener added before any onTranslate call receives 0.
     */
    private float mTranslationY = 0f;

    /**
     * ToolBoxChangeListener
     */
    public interface ToolBoxChangeListener {
        /**
         * onTranslate2
         *
         * @param translationY translationY
         */
        void onTranslate2(float translationY);
    }

    public void addChangeListener(ToolBoxChangeListener listener) {
        // 移除被GC的无效的弱引用
        mToolBoxChangeListenerRefs.removeIf(weakRef -> weakRef.get() == null);

        mToolBoxChangeListenerRefs.add(new WeakReference<>(listener));
        // A listener added after the toolbox came to rest takes its present place at once.
        listener.onTranslate2(mTranslationY);
    }

    /**
     * getBottomView
     *
     * @return ToolBoxContract
     */
    @Nullable
    public ToolBoxContract getBottomView() {
        Reference<ToolBoxContract> bottomViewRef = mBottomViewRef;
        // Copied to a local so a concurrent setBottomView cannot swap the field between the null
        // check and get().
        return bottomViewRef == null ? null : bottomViewRef.get();
    }

    public int getResponseHeight() {
        ToolBoxContract bottomView = getBottomView();
        return bottomView != null ? bottomView.getResponseHeight() : 0;
    }

    public int getToolBoxHeight() {
        ToolBoxContract bottomView = getBottomView();
        return bottomView != null ? bottomView.getToolBoxHeight() : 0;
    }

    public int getToolBoxInitColor() {
        return mToolBoxInitColor;
    }

    /**
     * onTranslate
     *
     * @param translationY translationY
     */
    public void onTranslate(float translationY) {
        mTranslationY = translationY;
        // Entries whose listeners were collected are skipped here but stay in the set until the
        // next add or remove.
        mToolBoxChangeListenerRefs.forEach(weakRef -> {
            ToolBoxChangeListener listener = weakRef.get();
            if (listener != null) {
                listener.onTranslate2(translationY);
            }
        });
    }

    public void removeChangeListener(ToolBoxChangeListener listener) {
        mToolBoxChangeListenerRefs.removeIf(weakRef -> {
            ToolBoxChangeListener registeredListener = weakRef.get();
            // Matches by identity and drops every duplicate entry of the listener, plus any
            // cleared references.
            return registeredListener == null || registeredListener == listener;
        });
    }

    public void resetToolBox() {
        ToolBoxContract bottomView = getBottomView();
        if (bottomView != null) {
            bottomView.collapse();
        }
    }

    /**
     * setBottomView
     *
     * @param bottomView ToolBoxContract
     */
    public void setBottomView(ToolBoxContract bottomView) {
        // A null view is logged and ignored, so a previously registered view stays in place.
        if (bottomView == null) {
            Logger.x(TAG, "setBottomView bottomView is null");
            return;
        }
        this.mBottomViewRef = new WeakReference<>(bottomView);
    }

    /**
     * setToolBoxInitColor
     *
     * @param color int
     */
    public void setToolBoxInitColor(int color) {
        mToolBoxInitColor = color;
    }

    /**
     * show
     *
     * @param alpha alpha
     */
    public void show(float alpha) {
        ToolBoxContract bottomView = getBottomView();
        if (bottomView != null) {
            bottomView.setToolBoxAlpha(alpha);
        }
    }
}
