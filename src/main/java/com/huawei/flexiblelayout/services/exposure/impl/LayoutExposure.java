package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import unnamed.ExposureTracker;
import unnamed.ThemeHolder;

/**
 * The exposure of a whole layout: the request the exposure interceptors are asked with, and the
 * interceptor that ends the pipeline.
 */
public final class LayoutExposure {
    private LayoutExposure() {
    }

    /**
     * A layout and the exposure settings it is bound with.
     */
    public static final class Request {
        private final FLayout layout;
        private final ThemeHolder themeHolder;

        public Request(@NonNull FLayout layout, @NonNull ThemeHolder themeHolder) {
            this.layout = layout;
            this.themeHolder = themeHolder;
        }

        @NonNull
        public FLayout getLayout() {
            return layout;
        }

        @NonNull
        public ThemeHolder getThemeHolder() {
            return themeHolder;
        }
    }

    /**
     * Ends the pipeline: a layout shown in a list is followed through the list (its scrolling
     * included); any other layout with a view is followed through that view.
     */
    public static final class DefaultInterceptor implements ExposurePipeline.Interceptor<Request, ExposureResult> {
        @Nullable
        @Override
        public ExposureResult intercept(@NonNull ExposurePipeline.Chain<Request, ExposureResult> chain) {
            Request request = chain.request();
            FLayout layout = request.getLayout();
            View view = layout.getView();
            if (view == null) {
                return chain.proceed(request);
            }
            ExposureResult result;
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                result = new ExposureResult(new ListExposureObserver(layout, request.getThemeHolder(), recyclerView));
                result.setViewEventListener(new ExposureTracker(recyclerView));
            } else {
                result = new ExposureResult(new ViewObserver(layout, request.getThemeHolder(), view));
            }
            result.setTint(request.getThemeHolder().getTint());
            return result;
        }
    }

    /**
     * Follows a layout through its view: it is seen while the view is attached to a window.
     */
    private static final class ViewObserver extends ExposureObserver {
        ViewObserver(@NonNull FLayout layout, @NonNull ThemeHolder config, @NonNull View view) {
            super(layout, config);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onVisibilityChanged(true);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onVisibilityChanged(false);
                }
            });
        }
    }
}
