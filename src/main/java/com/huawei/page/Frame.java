/*
 * A FrameLayout that a PageInstanceManager renders into and that tells an optional listener once a
 * page is bound into it.
 */
package com.huawei.page;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class Frame extends FrameLayout {
    private FrameEventListener eventListener;

    public Frame(@NonNull Context context) {
        super(context);
    }

    public interface FrameEventListener {
        void onFrameEvent(Frame frame);
    }

    void notifyEventListener() {
        if (this.eventListener != null) {
            this.eventListener.onFrameEvent(this);
        }
    }

    public void attachTo(PageInstanceManager manager) {
        // attachFrame runs first so that bootstrap or rebind targets this frame. A manager whose
        // load failed or is still pending is not bound, so it is bootstrapped again.
        manager.attachFrame(this);
        if (!manager.isBound()) {
            manager.bootstrap();
        } else {
            manager.rebind();
        }
    }

    public void setEventListener(FrameEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
