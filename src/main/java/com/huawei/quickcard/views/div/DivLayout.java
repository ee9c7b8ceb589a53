package com.huawei.quickcard.views.div;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.utils.YogaUtils;

/**
 * The container of a div: its children are laid out by its layout node, each child view having a
 * node of its own.
 */
public class DivLayout extends ViewGroup {
    private final YogaNode yogaNode = new YogaNode();

    public DivLayout(Context context) {
        super(context);
        YogaUtils.setYogaNode(this, yogaNode);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    /**
     * The parent the view reports; its real parent unless a subclass hands another.
     */
    public ViewParent getViewParent(View view) {
        return view.getParent();
    }

    /**
     * Sets the parent this view reports to its children; a plain div reports its real parent.
     */
    public void setViewParent(ViewParent parent) {
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        YogaNode node = YogaUtils.getYogaNode(child);
        if (node == null) {
            node = new YogaNode();
            YogaUtils.setYogaNode(child, node);
        }
        yogaNode.addChildAt(node, indexOfChild(child));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        YogaNode node = YogaUtils.getYogaNode(child);
        for (int i = 0; i < yogaNode.getChildCount(); i++) {
            if (yogaNode.getChildAt(i) == node) {
                yogaNode.removeChildAt(i);
                break;
            }
        }
    }

    /**
     * Measures the children within the specs and computes the frames of their nodes.
     */
    protected void calculateYogaLayout(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean boundedWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int childWidthSpec = boundedWidth
                ? MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = YogaUtils.getYogaNode(child);
            if (node == null) {
                continue;
            }
            if (child.getVisibility() == GONE) {
                node.setMeasuredSize(0, 0);
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            node.setMeasuredSize(child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        yogaNode.calculateLayout(boundedWidth ? width - getPaddingLeft() - getPaddingRight() : Float.NaN,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.NaN
                        : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Places the child views at the frames of the node's children, offset by x and y.
     */
    protected void applyLayoutToView(YogaNode node, float x, float y) {
        for (int i = 0; i < node.getChildCount(); i++) {
            YogaNode childNode = node.getChildAt(i);
            Object data = childNode.getData();
            if (data instanceof View && ((View) data).getParent() == this) {
                int left = Math.round(x + getPaddingLeft() + childNode.getLayoutX());
                int top = Math.round(y + getPaddingTop() + childNode.getLayoutY());
                ((View) data).layout(left, top, left + Math.round(childNode.getLayoutWidth()),
                        top + Math.round(childNode.getLayoutHeight()));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        calculateYogaLayout(widthMeasureSpec, heightMeasureSpec);
        int width = Math.round(yogaNode.getLayoutWidth()) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(yogaNode.getLayoutHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        applyLayoutToView(yogaNode, 0, 0);
    }
}
