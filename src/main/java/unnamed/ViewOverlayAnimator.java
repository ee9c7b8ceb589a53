/*
 * Plays a 350 ms transition by drawing a bitmap snapshot of a target view in the root view's
 * overlay. enter and exit set the sibling flag and call start. start checks the views, snapshots
 * the target at its window position, hides the source view, records the source's siblings and runs
 * a linear animator. On each frame the snapshot's alpha, its bounds between the target rect and
 * the root bounds, and the siblings' vertical offsets are updated. When the animation ends, the
 * overlay drawable is removed, the source is shown again and sibling offsets are reset. All of
 * this state lives in fields, so a new start overwrites the state of the previous run.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.LinearInterpolator;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.HashSet;
import java.util.Set;

public class ViewOverlayAnimator {
    private static final int MAX_ALPHA = 255;
    private static final float START_PROGRESS = 0.0f;
    private static final float START_OFFSET = 0.0f;
    /**
     * On exit the snapshot fades from opaque to transparent over the first 28% of progress. On
     * enter it stays transparent until 57% and then fades in up to 100%.
     */
    private static final float FADE_OUT_END = 0.28f;
    private static final float FADE_IN_START = 0.57f;
    private static final int ROLE_DEFAULT = 0;
    private static final int ROLE_ENTER = 1;
    private static final int ROLE_EXIT = 2;
    private static final float FULL_PROGRESS = 1.0f;
    /**
     * Used as the divisor 2 that turns a width or height into the half-extent around a center.
     */
    private static final int DEFAULT_SCALE = 2;
    private static final float POSITION_X1 = 0.2f;
    private static final float ALPHA_X1 = 0.2f;
    private static final float POSITION_X2 = 0.33f;
    private static final float ALPHA_X2 = 0.67f;
    private static final float CURVE_START_Y = 0.0f;
    private static final float CURVE_END_Y = 1.0f;
    private static final int DURATION_MS = 350;
    private static final int NO_INDEX = -1;

    /**
     * Set by enter or exit before each run. It is read on every frame and again in the end
     * listener to decide whether siblings are moved and restored.
     */
    private boolean shouldShiftSiblings = true;
    /**
     * The source view's height, which is the full distance siblings travel.
     */
    private float sourceHeight = START_OFFSET;
    private ViewGroup parentGroup;
    private View hiddenView;
    private int[] windowLocation;
    private View rootView;
    private ViewGroupOverlay overlay;
    private int childIndex;
    private View sharedView;
    /**
     * Child indexes before and after the source view in its parent. These are the siblings that
     * move up and down respectively.
     */
    private Set<Integer> indexesBefore = new HashSet();
    private Set<Integer> indexesAfter = new HashSet();
    /**
     * startRect is the target view's rect in window coordinates and endRect is the root view's
     * bounds; the snapshot's bounds move between the two.
     */
    private RectF startRect = new RectF();
    private RectF endRect = new RectF();
    private Drawable snapshotDrawable;
    private HwCubicBezierInterpolator alphaInterpolator;
    private HwCubicBezierInterpolator positionInterpolator;

    /**
     * Shared by every run. It removes the current snapshot, makes the hidden source visible and
     * resets sibling offsets when the animator ends.
     */
    private final AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (overlay != null) {
                overlay.remove(snapshotDrawable);
            }
            if (hiddenView != null) {
                hiddenView.setVisibility(View.VISIBLE);
            }
            if (shouldShiftSiblings) {
                restoreSiblings();
            }
        }
    };
    private ViewGroup rootGroup;

    public ViewOverlayAnimator() {
    }

    /**
     * Maps input onto [0, 1] within a segment. It returns 0 at or before the segment start or when
     * the segment is empty, and 1 at or after the end. For example, input 0.14 in the segment 0 to
     * 0.28 gives 0.5.
     */
    private float progress(float input, float startRange, float endRange) {
        if (startRange >= input || startRange >= endRange) {
            return START_PROGRESS;
        }
        if (input >= endRange) {
            return FULL_PROGRESS;
        }
        return (input - startRange) / (endRange - startRange);
    }

    /**
     * Applies the curve to the segment progress when one exists, and falls back to the plain
     * linear fraction otherwise.
     */
    private float interpolate(float input, float segStart, float segEnd, HwCubicBezierInterpolator interpolator) {
        if (interpolator != null) {
            return interpolator.getInterpolation(progress(input, segStart, segEnd));
        }
        return progress(input, segStart, segEnd);
    }

    /**
     * If the view has not been measured yet, its layout params size is used instead. Values such
     * as match_parent are negative, so they produce null and abort the run. The bounds come from
     * windowLocation, so start must fill that field before this is called.
     */
    private Drawable createSnapshot(@NonNull View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0) {
            width = view.getLayoutParams().width;
        }
        if (height <= 0) {
            height = view.getLayoutParams().height;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Rect bounds = new Rect(windowLocation[0], windowLocation[1], windowLocation[0] + width,
            windowLocation[1] + height);
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        drawable.setBounds(bounds);
        return drawable;
    }

    private HwCubicBezierInterpolator createPositionInterpolator() {
        return new HwCubicBezierInterpolator(POSITION_X1, CURVE_START_Y, POSITION_X1, CURVE_END_Y);
    }

    /**
     * For example, on enter at progress 0.785 the segment progress is (0.785 - 0.57) / 0.43 = 0.5,
     * which then goes through the alpha curve. On exit, any progress of 0.28 or more gives 255 -
     * 255 = 0.
     */
    private void updateAlpha(float currentProgress, final boolean isEnter) {
        int alpha;
        if (isEnter) {
            alpha = computeAlpha(currentProgress, FADE_IN_START, FULL_PROGRESS);
        } else {
            alpha = MAX_ALPHA - computeAlpha(currentProgress, START_PROGRESS, FADE_OUT_END);
        }
        snapshotDrawable.setAlpha(alpha);
    }

    /**
     * Finds the source view by identity among the direct children. If it is not a direct child,
     * childIndex stays -1 and both sets stay empty, so no sibling moves and restoreSiblings does
     * nothing.
     */
    private void recordSiblingIndexes(ViewGroup parent, View hiddenView) {
        childIndex = NO_INDEX;
        indexesBefore.clear();
        indexesAfter.clear();
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null && child == hiddenView) {
                childIndex = i;
                break;
            }
        }
        if (childIndex == NO_INDEX) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i) != null) {
                if (i < childIndex) {
                    indexesBefore.add(i);
                }
                if (i > childIndex) {
                    indexesAfter.add(i);
                }
            }
        }
    }

    /**
     * Every early return happens before the source is hidden and the snapshot added, so an aborted
     * run leaves nothing invisible. Some fields may already be overwritten by then, however.
     */
    private void start(final ViewGroup container, View sourceView, boolean isEnter, View targetView) {
        if (container == null || sourceView == null || sourceView.getWidth() == 0) {
            return;
        }
        if (targetView == null || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return;
        }
        rootView = container.getRootView();
        // The overlay is taken from the root view's group so the snapshot can be drawn anywhere in
        // the window.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        rootGroup = (ViewGroup) rootView;
        overlay = rootGroup.getOverlay();
        if (overlay == null) {
            return;
        }
        parentGroup = container;
        hiddenView = sourceView;
        sharedView = targetView;
        sourceHeight = sourceView.getHeight();
        windowLocation = new int[2];
        // The location must be known before createSnapshot runs, because it positions the
        // drawable's initial bounds.
        sharedView.getLocationInWindow(windowLocation);
        snapshotDrawable = createSnapshot(sharedView);
        if (snapshotDrawable == null) {
            return;
        }
        if (shouldShiftSiblings) {
            // Indexes are recorded before the source is hidden and the animator starts, because
            // every frame and the end listener rely on them.
            recordSiblingIndexes(parentGroup, hiddenView);
        }
        hiddenView.setVisibility(View.INVISIBLE);
        overlay.add(snapshotDrawable);
        alphaInterpolator = createAlphaInterpolator();
        positionInterpolator = createPositionInterpolator();
        // The end rect is the root's bounds, taken from its left, top, right and bottom.
        RectF rootBounds = new RectF(rootGroup.getLeft(), this.rootView.getTop(), this.rootView.getRight(),
            this.rootView.getBottom());
        endRect.set(rootBounds);
        RectF viewBounds = new RectF(windowLocation[0], windowLocation[1], windowLocation[0] + sharedView.getWidth(),
            windowLocation[1] + sharedView.getHeight());
        startRect.set(viewBounds);
        startAnimation(isEnter);
    }

    private void startAnimation(final boolean isEnter) {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The animator's value is ignored. Progress is instead computed from play time divided by
        // duration, so 175 ms gives 0.5.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(START_PROGRESS, FULL_PROGRESS);
        valueAnimator.setDuration(DURATION_MS);
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null || animation.getDuration() == 0) {
                    return;
                }
                float progress = (float) animation.getCurrentPlayTime() / animation.getDuration();
                updateAlpha(progress, isEnter);
                updateSnapshotBounds(progress, isEnter);
                if (shouldShiftSiblings) {
                    shiftSiblings(progress, isEnter);
                }
            }
        });
        // Adding the end listener here ensures cleanup runs for every started animation.
        valueAnimator.addListener(animationListener);
        valueAnimator.start();
    }

    /**
     * The result is truncated to an int, so a curve output of 0.5 gives 127 rather than 128.
     */
    private int computeAlpha(float progress, float segStart, float segEnd) {
        return (int) (interpolate(progress, segStart, segEnd, alphaInterpolator) * MAX_ALPHA);
    }

    private HwCubicBezierInterpolator createAlphaInterpolator() {
        return new HwCubicBezierInterpolator(POSITION_X2, CURVE_START_Y, ALPHA_X2, CURVE_END_Y);
    }

    /**
     * Resizes snapshotDrawable based on time
     *
     * @param progress Linear animation progress.
     */
    private void updateSnapshotBounds(float progress, boolean isEnter) {
        // On exit, the scale goes from 1 at fraction 0 to endWidth/startWidth at fraction 1, and
        // the center moves from the target's center to the root's center. Enter runs the same path
        // in reverse. For example, on exit with a 200-wide target, a 1000-wide root and fraction
        // 0.5, scaleX is 800 * 0.5 / 200 + 1 = 3, giving a width of 600.
        float fraction = positionInterpolator.getInterpolation(progress);
        RectF newStartRect = new RectF(startRect);
        RectF newEndRect = new RectF(endRect);
        float endWidth = newEndRect.width();
        float endHeight = newEndRect.height();
        // Skips the update when the start rect has zero width or height, which would otherwise
        // cause division by zero in the scale.
        if (newStartRect.width() != 0 && newStartRect.height() != 0) {
            float scaleX;
            float scaleY;
            float centerX;
            float centerY;
            if (isEnter) {
                scaleX =
                    ((endWidth - newStartRect.width()) * (FULL_PROGRESS - fraction)) / newStartRect.width()
                        + FULL_PROGRESS;
                scaleY =
                    ((endHeight - newStartRect.height()) * (FULL_PROGRESS - fraction)) / newStartRect.height()
                        + FULL_PROGRESS;
                centerX = newEndRect.centerX() - ((newEndRect.centerX() - newStartRect.centerX()) * fraction);
                centerY = newEndRect.centerY() - ((newEndRect.centerY() - newStartRect.centerY()) * fraction);
            } else {
                scaleX = ((endWidth - newStartRect.width()) * fraction) / newStartRect.width() + FULL_PROGRESS;
                scaleY = ((endHeight - newStartRect.height()) * fraction) / newStartRect.height() + FULL_PROGRESS;
                centerX = newStartRect.centerX()
                    - ((newStartRect.centerX() - newEndRect.centerX()) * fraction);
                centerY = newStartRect.centerY()
                    - ((newStartRect.centerY() - newEndRect.centerY()) * fraction);
            }
            float boundsWidth = newStartRect.width() * scaleX;
            float boundsHeight = newStartRect.height() * scaleY;
            float left = (float) centerX - boundsWidth / DEFAULT_SCALE;
            float top = (float) centerY - boundsHeight / DEFAULT_SCALE;
            float right = (float) centerX + boundsWidth / DEFAULT_SCALE;
            float bottom = (float) centerY + boundsHeight / DEFAULT_SCALE;
            RectF newBounds = new RectF();
            newBounds.set(left, top, right, bottom);
            // the height follows the horizontal scale, keeping the snapshot's aspect ratio
            float newBottom = newStartRect.height() * scaleX + top;
            Rect rect = new Rect();
            // Coordinates are truncated to ints for the drawable's bounds.
            rect.set((int) left, (int) top, (int) right, (int) newBottom);
            snapshotDrawable.setBounds(rect);
        }
    }

    /**
     * Resets only the recorded siblings to zero offset. It returns early when the source was never
     * found among the parent's children.
     */
    private void restoreSiblings() {
        if (parentGroup == null || parentGroup.getChildCount() == 0 || childIndex == NO_INDEX) {
            return;
        }
        for (Integer index : indexesBefore) {
            View child = parentGroup.getChildAt(index);
            if (child == null) {
                continue;
            }
            child.setTranslationY(START_OFFSET);
        }
        for (Integer index : indexesAfter) {
            View child = parentGroup.getChildAt(index);
            if (child == null) {
                continue;
            }
            child.setTranslationY(START_OFFSET);
        }
    }

    /**
     * On exit, the offset grows from 0 to sourceHeight; on enter, it shrinks from sourceHeight
     * back to 0. Earlier siblings move up and later ones move down. For example, with sourceHeight
     * 300 and a curve value of 0.5, the offset is 150.
     */
    private void shiftSiblings(float progress, boolean isEnter) {
        float transY = START_OFFSET;
        float progressValue = positionInterpolator.getInterpolation(progress);
        if (isEnter) {
            transY = sourceHeight * (FULL_PROGRESS - progressValue);
        } else {
            transY = sourceHeight * progressValue;
        }
        for (Integer index : indexesBefore) {
            View child = parentGroup.getChildAt(index);
            if (child == null) {
                continue;
            }
            child.setTranslationY(-transY);
        }
        for (Integer index : indexesAfter) {
            View child = parentGroup.getChildAt(index);
            if (child == null) {
                continue;
            }
            child.setTranslationY(transY);
        }
    }

    /**
     * The snapshot grows from the target rect to the root bounds while fading out early. The
     * siblings spread apart if shiftSiblings is true.
     */
    public void exit(ViewGroup parent, View hiddenView, boolean shiftSiblings, View targetView) {
        shouldShiftSiblings = shiftSiblings;
        start(parent, hiddenView, false, targetView);
    }

    /**
     * The snapshot shrinks from the root bounds to the target rect and fades in late. The siblings
     * close up if shiftSiblings is true.
     */
    public void enter(ViewGroup parent, View hiddenView, boolean shiftSiblings, View targetView) {
        shouldShiftSiblings = shiftSiblings;
        start(parent, hiddenView, true, targetView);
    }
}
