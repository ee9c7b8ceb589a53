// Stand-in for glide's TransitionOptions: a small working replacement (which transition shows a loaded resource).
package com.bumptech.glide;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Objects;

import unnamed.CachingResourceFactory;
import unnamed.NoTransition;
import unnamed.ResourceFactory;
import unnamed.ViewReadyListener;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType>
    implements Cloneable {
    private ResourceFactory<? super TranscodeType> transitionFactory = NoTransition.getFactory();

    public final CHILD dontTransition() {
        return transition(NoTransition.getFactory());
    }

    /**
     * Plays the view animation with this resource id on the target's view when the resource comes
     * from the source (not from the memory cache).
     */
    public final CHILD transition(final int viewAnimationId) {
        return transition(new CachingResourceFactory<TranscodeType>(new ViewReadyListener.OnViewReady() {
            @Override
            public void onViewReady(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), viewAnimationId));
            }
        }));
    }

    public final CHILD transition(ViewReadyListener.OnViewReady animator) {
        return transition(new CachingResourceFactory<TranscodeType>(animator));
    }

    public final CHILD transition(ResourceFactory<? super TranscodeType> transitionFactory) {
        this.transitionFactory = Objects.requireNonNull(transitionFactory, "transitionFactory");
        return self();
    }

    public final ResourceFactory<? super TranscodeType> getTransitionFactory() {
        return transitionFactory;
    }

    @SuppressWarnings("unchecked")
    private CHILD self() {
        return (CHILD) this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TransitionOptions
            && Objects.equals(transitionFactory, ((TransitionOptions<?, ?>) o).transitionFactory);
    }

    @Override
    public int hashCode() {
        return transitionFactory != null ? transitionFactory.hashCode() : 0;
    }
}
