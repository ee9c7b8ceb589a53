/*
 * Defines the horizontal progress component, registering one processor per attribute name and
 * building a HorizontalProgressView.
 */
package com.huawei.quickcard.views.progress;

import android.content.Context;

import com.huawei.quickcard.framework.ui.Component;

import androidx.annotation.NonNull;

/**
 * Horizontal progress component.
 */
public class HorizontalProgress extends Component<HorizontalProgressView> {
    public HorizontalProgress() {
        addProcessor("percent", new PercentAttribute());
        addProcessor("strokeWidth", new StrokeWidthStyle());
        addProcessor("layerColor", new LayerColorStyle());
        addProcessor("color", new ColorStyle());
        // One ProgressDir instance serves both dir and flexDirection, so either attribute name
        // sets the same direction on the view.
        ProgressDir dir = new ProgressDir();
        addProcessor("dir", dir);
        addProcessor("flexDirection", dir);
        addProcessor("smooth", new HorizontalSmoothProcessor<>());
    }

    @Override
    protected HorizontalProgressView createViewImpl(Context context) {
        return new HorizontalProgressView(context);
    }

    @Override
    public String[] getNames() {
        // Returns two names, so plain progress is listed alongside progress_horizontal.
        return new String[] {"progress_horizontal", "progress"};
    }

    @NonNull
    @Override
    public String getName() {
        return "progress_horizontal";
    }
}
