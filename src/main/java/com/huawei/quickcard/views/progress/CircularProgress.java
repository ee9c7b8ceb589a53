/*
 * Defines the progress_circular component, which builds a CircularProgressView and sends its color
 * attribute through CircularColorProcessor.
 */
package com.huawei.quickcard.views.progress;

import android.content.Context;

import com.huawei.quickcard.framework.ui.Component;

import androidx.annotation.NonNull;

/**
 * CircularProgress
 */
public class CircularProgress extends Component<CircularProgressView> {
    public CircularProgress() {
        // Maps the color attribute name to its processor.
        addProcessor("color", new CircularColorProcessor<>());
    }

    @Override
    protected CircularProgressView createViewImpl(Context context) {
        return new CircularProgressView(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "progress_circular";
    }
}
