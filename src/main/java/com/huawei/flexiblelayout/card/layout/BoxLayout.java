package com.huawei.flexiblelayout.card.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A container that lays its children over each other, each placed by its gravity and margins.
 */
public class BoxLayout extends FrameLayout {
    public BoxLayout(Context context) {
        super(context);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return LayoutParams.from(params);
    }

    /**
     * Layout parameters of a box child.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        /**
         * Box parameters made from any parameters, keeping the size, margins and gravity they
         * carry; wrap-content parameters for null.
         */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source == null) {
                return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            if (source instanceof FrameLayout.LayoutParams) {
                return new LayoutParams((FrameLayout.LayoutParams) source);
            }
            if (source instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) source);
            }
            return new LayoutParams(source);
        }
    }
}
