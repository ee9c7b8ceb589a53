/*
 * An ImageView whose background shows the like state, either as a static frame or as a frame
 * animation. The two static frames are loaded in onFinishInflate. The two animations are loaded on
 * first use, cached in Optionals and mutated before each play. currentAnim tracks the animation
 * that is playing, so each new request for an animation or a static state stops it first.
 */
package com.huawei.keyguard.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huawei.magazine.R;

import java.util.Optional;

/**
 * praise view
 */
public class PraiseView extends ImageView {
    private static final String TAG = "PraiseView";

    private Optional<Drawable> cancelDrawable;
    private Optional<Drawable> praiseDrawable;

    private Optional<AnimationDrawable> praiseAnim = Optional.empty();
    private Optional<AnimationDrawable> unpraiseAnim = Optional.empty();
    private Optional<AnimationDrawable> currentAnim = Optional.empty();

    public PraiseView(Context context) {
        super(context);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseView(Context context, AttributeSet attrs, int titleRes) {
        super(context, attrs, titleRes);
    }

    /**
     * Stopping first restarts the drawable from its first frame if it was already running; it must
     * be the background before start so the frames are drawn.
     */
    private void playAnimation(AnimationDrawable animationDrawable) {
        animationDrawable.stop();
        setBackground(animationDrawable);
        animationDrawable.start();
    }

    private static AnimationDrawable mutatePraise(AnimationDrawable drawable) {
        // mutate() gives the drawable its own state, apart from other drawables loaded from the
        // same resource, so starting and stopping it here does not affect them.
        return (AnimationDrawable) drawable.mutate();
    }

    private static AnimationDrawable mutateUnPraise(AnimationDrawable drawable) {
        return (AnimationDrawable) drawable.mutate();
    }

    private Optional<AnimationDrawable> getPraiseDrawable() {
        // The animation is loaded once and cached; if the resource yields null, the Optional stays
        // empty and the load is tried again on the next call.
        if (!praiseAnim.isPresent()) {
            praiseAnim = Optional.ofNullable((AnimationDrawable) ContextCompat.getDrawable(getContext(),
                    R.drawable.anim_background_praise));
        }
        return praiseAnim.map(PraiseView::mutatePraise);
    }

    private Optional<AnimationDrawable> getUnPraiseDrawable() {
        if (!unpraiseAnim.isPresent()) {
            unpraiseAnim = Optional.ofNullable((AnimationDrawable)ContextCompat.getDrawable(getContext(),
                    R.drawable.anim_background_unpraise));
        }
        return unpraiseAnim.map(PraiseView::mutateUnPraise);
    }

    private void stopCurrentAnim() {
        currentAnim.ifPresent(AnimationDrawable::stop);
        currentAnim = Optional.empty();
    }

    /**
     * play praise animate
     */
    public void playPraiseAnimation(boolean makeLike) {
        stopCurrentAnim();
        // true picks the praise animation and false the unpraise one; if loading fails,
        // currentAnim stays empty and nothing plays.
        currentAnim = makeLike ? getPraiseDrawable() : getUnPraiseDrawable();
        currentAnim.ifPresent(this::playAnimation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cancelDrawable = Optional.ofNullable(ContextCompat.getDrawable(getContext(), R.drawable.quxiao_000));
        praiseDrawable = Optional.ofNullable(ContextCompat.getDrawable(getContext(), R.drawable.dianzan_000));
    }

    /**
     * show the static praise state without animation
     */
    public void setPraiseState(boolean like) {
        // The running animation is stopped, then like=true shows the cancel frame and like=false
        // the praise frame.
        stopCurrentAnim();
        (like ? cancelDrawable : praiseDrawable).ifPresent(this::setBackground);
    }
}
