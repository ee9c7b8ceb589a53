/*
 * Sets a layout weight on a view whose parent is a LinearLayout by replacing its layout params
 * with LinearLayout.LayoutParams. If the view has no parent yet, the work is posted to the view's
 * queue to run later.
 */
package com.huawei.flexiblelayout.css.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class CSSLayoutWeightWrapper {

    /**
     * Runs from the posted task. If the view still has no LinearLayout parent by then, nothing
     * changes.
     */
    private void applyLayoutWeight(View view, float weight) {
        setLayoutWeightInternal(view, weight);
    }

    private void setLayoutWeightInternal(@NonNull View view, float weight) {
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams;
            ViewGroup.LayoutParams currentLayoutParams = view.getLayoutParams();
            // Without existing params, the view gets MATCH_PARENT width, WRAP_CONTENT height and
            // the weight, before the size along the orientation axis is zeroed.
            if (currentLayoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        weight);
            } else if (currentLayoutParams instanceof ViewGroup.MarginLayoutParams){
                // Copying through the MarginLayoutParams constructor keeps the margins, which the
                // plain ViewGroup.LayoutParams copy below would lose.
                layoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) currentLayoutParams);
                layoutParams.weight = weight;
            } else {
                layoutParams = new LinearLayout.LayoutParams(currentLayoutParams);
                layoutParams.weight = weight;
            }
            // size along the orientation is taken from the weight
            if (((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL) {
                layoutParams.width = 0;
            } else {
                layoutParams.height = 0;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    public void setLayoutWeight(@NonNull View view, float weight) {
        // A view that is not yet attached is handled on a later pass, because only a parent tells
        // whether weight applies and along which axis.
        if (view.getParent() == null) {
            view.post(()-> applyLayoutWeight(view, weight));
        } else {
            setLayoutWeightInternal(view, weight);
        }
    }
}
