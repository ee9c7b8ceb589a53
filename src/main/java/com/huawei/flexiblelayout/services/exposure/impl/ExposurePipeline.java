package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a request along a list of interceptors, in the order they were given, until one of them
 * answers. Each interceptor either answers itself or proceeds to the next one; past the last one
 * the answer is null.
 *
 * @param <I> the request
 * @param <O> the answer
 */
public class ExposurePipeline<I, O> {
    private final List<Interceptor<I, O>> interceptors;

    public ExposurePipeline(@NonNull List<? extends Interceptor<I, O>> interceptors) {
        this.interceptors = new ArrayList<>(interceptors);
    }

    /**
     * Runs the request through the interceptors from the first one.
     */
    @Nullable
    public O run(@NonNull I request) {
        return new RealChain(0, request).proceed(request);
    }

    /**
     * One step of the pipeline.
     */
    public interface Interceptor<I, O> {
        @Nullable
        O intercept(@NonNull Chain<I, O> chain);
    }

    /**
     * What an interceptor sees: the request, and the rest of the pipeline.
     */
    public interface Chain<I, O> {
        @NonNull
        I request();

        /**
         * Passes the request on to the next interceptor and gives back its answer.
         */
        @Nullable
        O proceed(@NonNull I request);
    }

    private final class RealChain implements Chain<I, O> {
        private final int index;
        private final I request;

        RealChain(int index, I request) {
            this.index = index;
            this.request = request;
        }

        @NonNull
        @Override
        public I request() {
            return request;
        }

        @Nullable
        @Override
        public O proceed(@NonNull I next) {
            if (index >= interceptors.size()) {
                return null;
            }
            return interceptors.get(index).intercept(new RealChain(index + 1, next));
        }
    }
}
