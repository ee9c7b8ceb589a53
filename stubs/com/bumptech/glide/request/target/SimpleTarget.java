// Stand-in for glide's SimpleTarget: a small working replacement (a target that only receives the resource; cleared loads need no action).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class SimpleTarget<Z> extends CustomTarget<Z> {
    public SimpleTarget() {
        super();
    }

    public SimpleTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
