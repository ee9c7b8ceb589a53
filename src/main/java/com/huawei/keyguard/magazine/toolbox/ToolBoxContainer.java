/*
 * Lifts the toolbox with vertical drags and forwards horizontal swipes to the magazine pager.
 * dispatchTouchEvent passes each event through a tap detector that clicks the description card,
 * then through DragGestureDetector. It sends horizontal moves and all non-move actions to the
 * pager's ViewPager, and hands vertical drags that start in the response band to LiftTransition.
 * LiftTransition drives setLift and setTranslationY, and calls back onLiftAnimationEnd.
 * checkLiftRange derives the resting offset and lift range from the toolbox height, retrying until
 * that height is known; lift state is shared through the DragState singleton.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.huawei.keyguard.magazine.card.MagazineDescriptionCard;
import com.huawei.keyguard.magazine.mainpage.MagazineBackgroundCard;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.materialui.cards.text.FLTextView;

import java.util.Optional;

import unnamed.AppContext;
import unnamed.BusinessTypeSwitch;
import unnamed.ScreenUtils;
import unnamed.DragState;
import unnamed.LiftStateManager;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDrawable;
import unnamed.MagazineUtils2;
import unnamed.NotchUtils;
import unnamed.UnlockStateUtils;
import unnamed.ViewUtils;

public class ToolBoxContainer extends FrameLayout implements ToolBoxContract {
    private static final String TAG = "ToolBoxContainer";
    private ToolBoxView toolBoxView;
    private ToolMenuView toolMenuView;
    /**
     * Holds the pager cache index captured on ACTION_DOWN; startAlphaAnimation uses it to find the
     * cached background drawable and the description.
     */
    private int keyIndexId;
    /**
     * Holds the absolute translation from the last setLift, truncated to int; getResponseHeight
     * and setLiftMode read it.
     */
    private int liftOffset;
    /**
     * Holds the lift target computed by checkLiftRange; when not dragging it is the negative
     * toolbox height.
     */
    private float liftRange;
    private float liftRatio;
    private float alphaParam;
    /**
     * Holds the toolbox height at the last successful range check. setTranslationY adds it to
     * every value, so a translation of 0 leaves the container pushed down by the full toolbox
     * height.
     */
    private float initialTranslationY = 0f;
    private boolean alphaAnimation = false;
    private GestureDetector gestureDetector;
    private LiftTransition liftTransition;
    /**
     * This is the same DragState singleton that DragGestureDetector reads to pick its slope ratio.
     */
    private DragState liftMode = DragState.getInstance();
    /**
     * Set on ACTION_DOWN; ACTION_MOVE consults it before any lift handling.
     */
    private boolean startInResponse;
    private final DragGestureDetector dragDetector = new DragGestureDetector();
    /**
     * Latches true on the first move routed to the lift, and keeps later moves going there. The
     * cancel, outside and default branches clear it; the default branch includes ACTION_UP.
     */
    private boolean horizontalDragActive;
    /**
     * Counts the range-check runs since the toolbox height was last found non-zero; it bounds the
     * retries in checkLiftRange.
     */
    private int liftCheckCount;
    private final Runnable liftCheckRunnable = this::checkLiftRange;
    private boolean touched;
    /**
     * Set by setDismissKeyGuard; onDismissKeyGuard dismisses only when it is true.
     */
    private boolean dismissRequested;//dismiss keyguard

    public ToolBoxContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        liftTransition = new LiftTransition(context.getApplicationContext(), this);
        liftTransition.setFlingEnabled(false);

        gestureDetector = new GestureDetector(context, new DescriptionTapListener());

        // The left safe inset is applied to both the start and end padding, so content stays
        // centred around a notch.
        int leftMarginLength = ScreenUtils.getSafeInsets().left;
        if (leftMarginLength > 0) {
            setPaddingRelative(leftMarginLength, 0, leftMarginLength, 0);
        }
    }

    private static void applyBackgroundAlpha(float param, MagazineDrawable magazineDrawable) {
        magazineDrawable.setAlphaParam(param);
        magazineDrawable.invalidateSelf();
    }

    /**
     * Cancels a running lift animation before setting the translation to 0, so the animation
     * cannot overwrite the reset. It then restores full toolbox alpha, sets DragState idle and
     * recomputes the range.
     */
    private void resetToTimeView() {
        Logger.info(TAG, "resetToTimeView");
        if (liftTransition != null) {
            if (liftTransition.isAnimating()) {
                liftTransition.cancelAnimation();
            }
            liftTransition.setTranslation(0);
        }
        ViewUtils.setViewAlpha(toolBoxView, 1);
        resetAndCheckLift();
    }

    /**
     * Searches depth-first and clicks only the first FLTextView leaf under the touch; it returns
     * true at that hit and stops the search. Leaves that are not FLTextView are ignored.
     */
    private static boolean traversePerformClick(View rootView, MotionEvent event) {
        if (rootView == null || event == null) {
            Logger.warn(TAG, "traversePerformClick rootView is null");
            return false;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    boolean result = traversePerformClick(childView, event);
                    if (result) {
                        return true;
                    }
                } else {
                    if (childView instanceof FLTextView) {
                        if (ViewUtils.isTouchInEffectView(event, childView)) {
                            childView.performClick();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks the tree the same way as traversePerformClick, but sends an accessibility focus event
     * instead of a click.
     */
    private static boolean traverseRequestFocus(View rootView, MotionEvent event) {
        if (rootView == null || event == null) {
            Logger.warn(TAG, "traverseRequestFocus rootView is null");
            return false;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    boolean result = traverseRequestFocus(childView, event);
                    if (result) {
                        return true;
                    }
                } else {
                    if (childView instanceof FLTextView) {
                        if (ViewUtils.isTouchInEffectView(event, childView)) {
                            childView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * When this listener reports an event as handled, dispatchTouchEvent takes its short path for
     * that event.
     */
    private static class DescriptionTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // A double tap is treated as a single tap, so quick repeated taps still click the
            // description.
            boolean handled = onSingleTapUp(event);
            if (handled) {
                return true;
            }
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Optional<View> descViewRef = MagazineDescriptionCard
                .findDescriptionViewOptional(
                        MagazinePagerManager.getInstance().getCurrentCacheIndex());
            int keyIndexId = MagazinePagerManager.getInstance().getCurrentCacheIndex();
            int curKeyIndexId = MagazinePageManager.getInstance().getCurrentKeyIndexId();
            Logger.info(TAG, "onSingleTapUp descViewRef.isPresent:" + descViewRef.isPresent()
                + "keyIndexId used:" + keyIndexId + ",curKeyIndexId:" + curKeyIndexId);
            if (event != null) {
                Logger.info(TAG, "onSingleTapUp eventX:" + event.getRawX() + ",eventY:" + event.getRawY());
            }
            descViewRef.ifPresent(descView -> performDescriptionClick(event, descView));
            // Returns true for any non-null event, even when no description view exists or the tap
            // missed it.
            return event != null;
        }

        /**
         * When the touch hits the description but no FLTextView inside it, the whole description
         * view is clicked instead.
         */
        private static void performDescriptionClick(MotionEvent event, View descView) {
            if (ViewUtils.isTouchInEffectView(event, descView)) {
                if (!traversePerformClick(descView, event)) {
                    descView.performClick();
                    Logger.info(TAG, "onSingleTapUp performClick descView rootView");
                } else {
                    Logger.info(TAG, "onSingleTapUp performClick descView childView");
                }
            } else {
                Logger.info(TAG, "onSingleTapUp not touch in descView");
            }
        }
    }

    @Override
    public void show() {
        // Passing true always resets to the time view and also resets the toolbox view.
        setLiftReset(true);
    }

    /**
     * add exterior animation.
     *
     * @param param param
     * @param scale scale
     */
    public void startAlphaAnimation(float param, float scale) {
        Logger.info(TAG, "startAlphaAnimation param:" + param + " scale:" + scale);
        // param drives the background drawable's alpha parameter. The description and toolbox fade
        // by 1 - param and scale together: param 0.4 with scale 0.94 leaves them at alpha 0.6. The
        // toolbox view itself changes only when the context is an Activity.
        alphaParam = param;
        Optional<MagazineDrawable> magazineDrawable = MagazineBackgroundCard.getCachedDrawable(keyIndexId);
        magazineDrawable.ifPresent(drawable -> applyBackgroundAlpha(param, drawable));
        MagazineDescriptionCard.applyCacheTransform(keyIndexId, 1f - param, scale);

        if (!(getContext() instanceof Activity)) {
            return;
        }

        if (toolBoxView != null) {
            toolBoxView.setAlpha(1f - param);
            toolBoxView.setScaleX(scale);
            toolBoxView.setScaleY(scale);
            toolBoxView.invalidate();
        }
    }

    @Override
    public void collapse() {
        // touched is set by dispatchTouchEvent and never cleared in this class, so every collapse
        // after the first touch resets the lift.
        if (!touched) {
            return;
        }
        resetToTimeView();
    }

    /**
     * on Lift Animation End.
     */
    @Override
    public void onLiftAnimationEnd() {
        if (liftTransition == null) {
            Logger.warn(TAG, "onLiftAnimationEnd mLiftTransition is null");
            return;
        }
        Logger.debug(TAG, "onLiftAnimationEnd ");
        // A lifted end reports the open, settles DragState, announces the change and notifies the
        // toolbox view. Any other end sets DragState idle.
        if (liftTransition.isLifted()) {
            BigPictureReporter.setAppVersion("From Browse");
            BigPictureReporter.reportToolBoxOpened(
                "From Browse", (BigPictureInfo) MagazinePageManager.getInstance().getCurrentPictureInfo().orElse(null));
            liftMode.settle();
            announceForAccessibility(getContext().getString(R.string.keyguard_toolbar_opened_accessibility));
            if (toolBoxView != null) {
                toolBoxView.onOpened();
            }
        } else {
            liftMode.setIdle();
            announceForAccessibility(getContext().getString(R.string.keyguard_toolbar_closed_accessibility));
        }
    }

    /**
     * on Dismiss KeyGuard.
     */
    @Override
    public void onDismissKeyGuard() {
        Logger.info(TAG, "dismiss key guard");
        // Dismissal needs both alphaAnimation and dismissRequested. alphaAnimation is cleared even
        // when no dismissal was requested, so a second call does nothing until it is set again.
        if (!alphaAnimation) {
            return;
        }
        alphaAnimation = false;
        if (!dismissRequested) {
            Logger.info(TAG, "not dissmissKeyGuard");
            return;
        }

        Context context = getContext();
        if (!(context instanceof Activity)) {
            Logger.info(TAG, "not instanceof activity");
            return;
        }
        UnlockStateUtils.dismissKeyguard(context);

        Logger.info(TAG, "finish activity");
        // The Activity finishes on the main handler 100 ms after the keyguard dismiss call.
        AppContext.getMainHandler().postDelayed(((Activity) context)::finish, 100L);
    }

    private boolean isEventOnView(MotionEvent event, Optional<View> descViewRef) {
        return descViewRef.filter(descView -> isTouchOnView(event, descView)).isPresent();
    }

    private boolean isRawYInResponseRange(float rawY) {
        int height = getResponseHeight();
        // Compares a raw screen Y against the view height. With a height of 2000 and a response
        // height of 300, only rawY above 1700 counts.
        return rawY + height > getHeight();
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        Optional<View> descViewRef = MagazineDescriptionCard
            .findDescriptionViewOptional(MagazinePagerManager.getInstance().getCurrentCacheIndex());
        // Hover over the description sends accessibility focus to the FLTextView under the
        // pointer. It returns false without letting children see the hover.
        if (isEventOnView(event, descViewRef)) {
            descViewRef.ifPresent(descView -> requestFocusOnDescription(event, descView));
            return false;
        }
        return super.dispatchHoverEvent(event);
    }

    private static void requestFocusOnDescription(MotionEvent event, View descView) {
        traverseRequestFocus(descView, event);
    }

    private static boolean isTouchOnView(MotionEvent event, View descView) {
        return ViewUtils.isTouchInEffectView(event, descView);
    }

    private void updateMenuTransform(float translateY, ToolMenuView toolMenuView) {
        // The menu alpha follows |translateY| relative to initialTranslationY. The menu is offset
        // by liftRange - translateY, so it reaches 0 when translateY equals liftRange.
        toolMenuView.updateAlphaByOffset(Math.abs(translateY), initialTranslationY);
        toolMenuView.setTranslationY(liftRange - translateY);
    }

    /**
     * call back while touching.
     *
     * @param downX downX
     * @param downY downY
     */
    @Override
    public void onLiftScroll(float downX, float downY) {
    }

    /**
     * @param distanceY distanceY
     */
    @Override
    public void setDismissKeyGuard(float distanceY) {
        // The sign is ignored: -300 requests dismissal, while 200 does not.
        dismissRequested = Math.abs(distanceY) > DISMISS_DISTANCE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            Logger.warn(TAG, "dispatchTouchEvent return,event is null");
            return false;
        }
        touched = true;
        // An event the tap detector reports handled skips the drag detector, pager forwarding and
        // lift handling, and returns the result of normal dispatch.
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        Logger.info(TAG, "action is " + action);
        // Children always receive the event first; their result is ignored here.
        super.dispatchTouchEvent(ev);
        dragDetector.handleMotionEvent(ev);
        // Moves and ups reach the pager only once the axis is horizontal. Down, cancel and other
        // actions always reach it, so the pager sees every gesture start.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (dragDetector.isHorizontal()) {
                Logger.info(TAG, "the direction is horizontal: " + dragDetector.isHorizontal());
                MagazinePagerManager.getInstance().getViewPager().dispatchTouchEvent(ev);
            }
        } else {
            Logger.info(TAG, "the direction is horizontal: " + dragDetector.isHorizontal());
            MagazinePagerManager.getInstance().getViewPager().dispatchTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                keyIndexId = MagazinePagerManager.getInstance().getCurrentCacheIndex();
                // A gesture starts in response when the touch lands on the toolbox view, or within
                // the response band at the bottom.
                startInResponse = ViewUtils.isTouchInEffectView(ev, toolBoxView) || isRawYInResponseRange(ev.getRawY());
                if (!startInResponse) {
                    // Returning false on ACTION_DOWN stops the parent from treating this view as
                    // the gesture's touch target, so it does not receive the rest of that gesture.
                    return false;
                }
                if (liftMode.isIdle()) {
                    announceForAccessibility(getContext().getString(R.string.keyguard_toolbar_lift_accessibility));
                }
                liftTransition.handleTouchEvent(ev, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startInResponse) {
                    Logger.info(TAG, "start point not in response");
                    return false;
                }
                // Moves that arrive while an animation runs are dropped, so a drag cannot fight
                // the animation.
                if (liftTransition.isAnimating()) {
                    Logger.info(TAG, "lift anim is running, do not disturb");
                    return false;
                }
                // The lift follows a drag only after the detector locks the axis to vertical; the
                // latch then keeps routing the remaining moves.
                if (dragDetector.isVertical() || horizontalDragActive) {
                    horizontalDragActive = true;
                    return liftTransition.handleTouchEvent(ev, false);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                horizontalDragActive = false;
                // The reset is posted, so it runs after the current dispatch finishes.
                post(this::resetToTimeView);
                return false;
            default:
                // This branch also handles ACTION_UP, which lets liftTransition finish the drag.
                horizontalDragActive = false;
                liftTransition.handleTouchEvent(ev, false);
                Logger.info(TAG, "dispatchTouchEvent dispatch default");
                return false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registers with ToolBoxManager and adds the menu as a pager listener. The view stays
        // invisible until the posted range check finds a non-zero toolbox height.
        ToolBoxManager.INSTANCE.setBottomView(this);
        toolBoxView = findViewById(R.id.bottom_tool_box);
        toolMenuView = findViewById(R.id.bottom_tool_menu);

        MagazinePagerManager pagerManager = MagazinePagerManager.getInstance();
        Optional.ofNullable(toolMenuView).ifPresent(pagerManager::addPageListener);

        setVisibility(INVISIBLE);
        post(liftCheckRunnable);

        if (BusinessTypeSwitch.isToolMenuEnabled() && MagazineUtils2.isMenuRedDotShowFromSp(getContext())) {
            setMenuUpdateVisibility(true);
        }
    }

    @Override
    public int getResponseHeight() {
        // Example: a description of 200, a nav bar of 100 and an idle state give a response of
        // 200, above the base of 180, so 200 is returned. A description of 50 gives 50 + 100 =
        // 150, and 0 falls back to 180. When not idle, the toolbox height is capped at liftOffset
        // plus the nav height.
        int descHeight = MagazineDescriptionCard.getDescHeight(MagazinePagerManager.getInstance().getCurrentCacheIndex());
        int navHeight = NotchUtils.getNavigationBarHeight(getContext());
        int toolHeight = liftMode.isIdle() ? 0 : getToolBoxHeight();
        int responseHeight = descHeight + Math.min(toolHeight, liftOffset + navHeight);
        // MIN_BASE_HEIGHT is added to the pixel nav height without a density conversion.
        int baseHeight = MIN_BASE_HEIGHT + navHeight;

        if (responseHeight > baseHeight) {
            return responseHeight;
        } else if (responseHeight > 0) {
            return responseHeight + navHeight;
        } else {
            return baseHeight;
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        ToolBoxManager.INSTANCE.onTranslate(translationY);
        // ToolBoxManager gets the raw value, while the view itself is shifted by
        // initialTranslationY plus that value. The menu follows only once a range check has found
        // a height.
        super.setTranslationY(initialTranslationY + translationY);
        if (initialTranslationY > ZERO_THRESHOLD) {
            Optional.ofNullable(toolMenuView).ifPresent(toolMenu -> updateMenuTransform(translationY, toolMenu));
        }
    }

    @Override
    public void setAlphaAnimation(boolean animation) {
        alphaAnimation = animation;
    }

    @Override
    public boolean getAlphaAnimation() {
        return alphaAnimation;
    }

    @Override
    public float getLastAlphaParam() {
        return alphaParam;
    }

    /**
     * Resetting the counter gives a fresh retry budget before checking again.
     */
    public void restartLiftCheck() {
        setVisibility(View.VISIBLE);
        liftCheckCount = 0;
        checkLiftRange();
    }

    // restore state and get translation range of lift container
    private void checkLiftRange() {
        alphaAnimation = false;
        int toolboxHeight = getToolBoxHeight();
        Logger.info(TAG, "checkLiftRange toolboxHeight:" + toolboxHeight);
        initialTranslationY = toolboxHeight;
        liftCheckCount++;
        boolean isAttachedToWindow = isAttachedToWindow();
        Logger.info(TAG, "check ToolBoxContainer isAttachedToWindow: "
                + isAttachedToWindow + " check lift times: " + liftCheckCount);
        // While the toolbox height is still about zero, the check reposts itself every 100 ms as
        // long as the view is attached. Because the count rises before the test, this allows at
        // most six runs in a row. Removing the callback first keeps only one check pending.
        if (initialTranslationY < ZERO_THRESHOLD) {
            Logger.debug(TAG, "checkLiftRange skipped as ControlView not expand");
            removeCallbacks(liftCheckRunnable);
            if (isAttachedToWindow && liftCheckCount <= MAX_LIFT_CHECKS) {
                postDelayed(liftCheckRunnable, CHECK_DELAY_MS);
            }
            return;
        }
        setVisibility(View.VISIBLE);
        liftCheckCount = 0;
        if (DragState.getInstance().isDragging()) {
            liftRange = getToolBoxHeight() - initialTranslationY;
        } else {
            // With a toolbox height of 400, the range is -400. Lifted, the view sits at 400 +
            // (-400) = 0; idle, it stays 400 down.
            liftRange = -initialTranslationY;
        }
        liftTransition.setLiftRange(-initialTranslationY, liftRange);
        liftTransition.setInitialTranslation(initialTranslationY, LIFT_MODE_NORMAL);

        float desTranslationY = liftMode.isIdle() ? 0 : liftRange;
        // setLift follows setTranslation so that liftOffset, liftRatio and the dispatched progress
        // match the new position.
        liftTransition.setTranslation(desTranslationY);
        setLift(desTranslationY);

        Logger.debug(TAG, "checkLiftRange LiftRange: " + liftRange + " InitTranY: "
                + initialTranslationY);
    }

    private void resetAndCheckLift() {
        liftMode.setIdle();
        checkLiftRange();
    }

    @Override
    public boolean isLiftAllowed() {
        return BusinessTypeSwitch.isLiftSupported();
    }

    @Override
    @Keep
    public void setEffectAnimParam(float rawProgress) {
        // Only the alpha progress is clamped below 0.001; the scale uses the raw value, so a raw
        // value of 1 gives alpha 0 and scale 0.85.
        float progress = (rawProgress < 0.001f) ? 0f : rawProgress;
        startAlphaAnimation(progress, 1f - (0.15f * rawProgress));
    }

    @Override
    public void setToolBoxAlpha(float value) {
        if (value < 0 || value > 1) {
            Logger.info(TAG, "show value out of range:" + value);
            return;
        }
        // Maps value linearly onto the lift range as a translation: with liftRange -400, a value
        // of 0.5 gives -200. Values outside 0 to 1 are ignored.
        float translation = liftRange * value;
        setTranslationY(translation);
    }

    @Override
    @Keep
    public void setLift(float value) {
        setTranslationY(value);
        liftOffset = (int) Math.abs(value);
        int toolboxHeight = getToolBoxHeight();
        // The toolbox height is clamped to 80..140 before dividing. A height of 400 uses 140, so
        // an offset of 70 gives 0.5 and an offset of 280 gives 2.0, which means the ratio can
        // exceed 1.
        liftRatio = liftOffset / Math.min(MAX_LIFT_HEIGHT, Math.max(MIN_LIFT_HEIGHT, toolboxHeight));
        LiftStateManager.getInstance().dispatchProgress(liftRatio, value);
    }

    @Override
    public void setLiftReset(boolean animation) {
        // The lift resets when an animated reset is asked for or when the toolbox is not idle; the
        // toolbox view resets only on an animated reset.
        if (animation || !liftMode.isIdle()) {
            resetToTimeView();
        }
        if (animation && toolBoxView != null) {
            toolBoxView.reset();
        }
    }

    @Override
    public void setLiftMode(int mode) {
        // Mode 2 settles DragState. Any other mode sets it idle only when nothing is lifted; with
        // a positive offset, the state is left as it is.
        if (mode == LIFT_MODE_FULL) {
            liftMode.settle();
        } else if (liftOffset <= 0) {
            liftMode.setIdle();
        } else {
            Logger.info(TAG, "setLiftMode do nothing");
        }
    }

    @Override
    public int getToolBoxHeight() {
        return toolBoxView == null ? 0 : toolBoxView.getHeight();
    }

    public void setMenuUpdateVisibility(boolean visibility) {
        Logger.info(TAG, "setMenuUpdateVisibility, visible: " + visibility);
        Optional.ofNullable(toolMenuView).ifPresent(toolMenu -> updateMenuVisibility(visibility, toolMenu));
    }

    private static void updateMenuVisibility(boolean visibility, ToolMenuView toolMenu) {
        // The red dot appears only when it is requested and MagazineUtils2.isChineseRegion()
        // returns true.
        toolMenu.setRedDotVisible(visibility && MagazineUtils2.isChineseRegion());
    }

    public boolean isToolBoxExpanded() {
        return toolBoxView != null && toolBoxView.isExpanded();
    }

    private static final int MIN_BASE_HEIGHT = 80;
    private static final long CHECK_DELAY_MS = 100L;
    private static final float DISMISS_DISTANCE = 250;
    private static final float SCROLL_EPSILON = 0.001f;
    private static final float EFFECT_SCALE_FACTOR = 0.15f;
    private static final int MAX_LIFT_CHECKS = 5;
    /**
     * These two bounds clamp the toolbox height used as the divisor in setLift.
     */
    private static final float MAX_LIFT_HEIGHT = 140.0F;
    private static final float MIN_LIFT_HEIGHT = 80.0F;
    private static final float ZERO_THRESHOLD = 0.001f;
    private static final float NEAR_ONE_THRESHOLD = 0.999f;
    private static final int LIFT_MODE_NORMAL = 1;
    private static final int LIFT_MODE_FULL = 2;
}
