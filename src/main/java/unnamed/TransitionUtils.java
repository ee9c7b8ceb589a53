package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewParent;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Utilities related to {@link View}. */
class TransitionUtils {

  interface CornerCombiner {
    @NonNull
    CornerMeasure combine(@NonNull CornerMeasure start, @NonNull CornerMeasure end);
  }

  private static final RectF TEMP_RECT = new RectF();

  private TransitionUtils() {}

  /** Returns the area in pixels of the given rectangle. */
  static float area(@NonNull RectF rect) {
    return rect.width() * rect.height();
  }

  /**
   * Converts absolute corner sizes to fractions of the bounds height, so 12 px on a 48 px-tall
   * bounds becomes 0.25. Relative corners pass through unchanged.
   */
  static ShapeModel scaleCornersToHeight(ShapeModel shape, RectF bounds) {
    return shape.mapCorners(
        new ShapeModel.CornerOperator(){
          @NonNull
          @Override
          public CornerMeasure apply(@NonNull CornerMeasure cornerSize) {
            if (cornerSize instanceof RelativeCorner) {
              return cornerSize;
            } else {
              return new RelativeCorner(cornerSize.getSize(bounds) / bounds.height());
            }
          }
        });
  }
  /**
   * Returns a shader which is a solid color.
   *
   * @param color The color that should be used for the shader.
   */
  static Shader createSolidShader(@ColorValue int color) {
    // Both stops share one color over a zero-length line, so every pixel gets that color.
    return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.CLAMP);
  }

  /** Returns the first object if non-null, else the second, which should not be null. */
  @NonNull
  static <T> T firstNonNull(@Nullable T t1, @NonNull T t2) {
    return t1 != null ? t1 : t2;
  }

  static View findAncestorById(View view, @IdRes int ancestorId) {
    // The name is resolved before the walk because view is null once the loop ends.
    // getResourceName throws Resources.NotFoundException for an unknown id.
    String targetAncestorName = view.getResources().getResourceName(ancestorId);
    // The walk starts at view itself, not at its parent.
    while (view != null) {
      // Stop once the view with the given id is found
      if (view.getId() == ancestorId) {
        return view;
      }

      ViewParent parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    }

    throw new IllegalArgumentException(targetAncestorName + " is not a valid ancestor");
  }

  /**
   * Returns a view with the given ID, or an ancestor with the given ID if no such view exists.
   * Throws if not found.
   */
  static View findViewByIdOrAncestor(View view, @IdRes int viewId) {
    View candidateView = view.findViewById(viewId);
    // The view and its descendants are searched before its ancestors.
    return candidateView != null ? candidateView : findAncestorById(view, viewId);
  }

  /** Returns the view's bounds in screen coordinates as a RectF. */
  static RectF getScreenBounds(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    int left = location[0];
    int top = location[1];
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();
    return new RectF(left, top, right, bottom);
  }

  /** Returns the view's bounds in view coordinates as a RectF. */
  static RectF getViewBounds(View view) {
    return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
  }

  static Rect getViewRect(View view) {
    return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
  }

  private static boolean hasNonZeroCorner(ShapeModel shape, RectF rectF) {
    return shape.getTopLeftCorner().getSize(rectF) != 0
        || shape.getTopRightCorner().getSize(rectF) != 0
        || shape.getBottomRightCorner().getSize(rectF) != 0
        || shape.getBottomLeftCorner().getSize(rectF) != 0;
  }

  /* Linearly interpolates between a and b given percentage p. */
  static float lerp(float a, float b, float p) {
    return a + p * (b - a);
  }

  /* Interpolates between p1 and p2 as v goes from a to b; returns p1 below a and p2 above b. */
  static float lerpClamped(
      float p1,
      float p2,
      @FloatRange(from = 0f, to = 1f) float a,
      @FloatRange(from = 0f, to = 1f) float b,
      @FloatRange(from = 0f, to = 1f) float v) {
    return lerpWithOption(p1, p2, a, b, v, false);
  }

  /**
   * @param allowExtrapolate when false, no extrapolation occurs outside the range [0.0, 1.0]; e.g.
   *     values less than 0 or greater than 1 will be clamped to 0 or 1. If true, linear
   *     extrapolation is used outside of the original range.
   */
  static float lerpWithOption(
      float p1,
      float p2,
      @FloatRange(from = 0f, to = 1f) float a,
      @FloatRange(from = 0f, to = 1f) float b,
      @FloatRange(from = 0) float v,
      boolean allowExtrapolate) {
    if (allowExtrapolate && (v < 0 || v > 1)) {
      // Extrapolation uses v directly over [0, 1] and ignores a and b.
      return lerp(p1, p2, v);
    }
    // Example: lerpClamped(10, 20, 0.2, 0.6, 0.4) maps v to 0.5 within [a, b] and returns 15.
    if (v < a) {
      return p1;
    } else if (v > b) {
      return p2;
    }

    return lerp(p1, p2, (v - a) / (b - a));
  }

  static int lerpInt(
      int v1,
      int v2,
      @FloatRange(from = 0f, to = 1f) float a,
      @FloatRange(from = 0f, to = 1f) float b,
      @FloatRange(from = 0f, to = 1f) float v) {
    if (v < a) {
      return v1;
    } else if (v > b) {
      return v2;
    }

    // The cast truncates toward zero, so lerpInt(1, 2, 0, 1, 0.5) gives 1.
    return (int) lerp(v1, v2, (v - a) / (b - a));
  }

  static ShapeModel interpolateShape(
      final ShapeModel shape1,
      final ShapeModel shape2,
      final RectF shape1Bounds,
      final RectF shape2Bounds,
      @FloatRange(from = 0f, to = 1f) final float a,
      @FloatRange(from = 0f, to = 1f) final float b,
      @FloatRange(from = 0f, to = 1f) float v) {
    // Outside [a, b] the input shape instance is returned unchanged.
    if (v < a) {
      return shape1;
    } else if (v > b) {
      return shape2;
    }

    return interpolateCorners(
        shape1,
        shape2,
        shape1Bounds,
        new CornerCombiner(){
          @NonNull
          @Override
          public CornerMeasure combine(@NonNull CornerMeasure cornerSize1, @NonNull CornerMeasure cornerSize2) {
            // Each corner is measured against its own shape's bounds, and the result is an
            // absolute size.
            float interpolation = lerpClamped(cornerSize1.getSize(shape1Bounds), cornerSize2.getSize(shape2Bounds), a, b, v);
            return new AbsoluteCorner(interpolation);
          }
        });
  }

  /** Adds the transition to the provided TransitionSet if it is not null. */
  static void addTransition(TransitionSet transitionSet, @Nullable Transition transition) {
    if (transition != null) {
      transitionSet.addTransition(transition);
    }
  }

  /** Removes the transition from the provided TransitionSet if it is not null. */
  static void removeTransition(TransitionSet transitionSet, @Nullable Transition transition) {
    if (transition != null) {
      transitionSet.removeTransition(transition);
    }
  }

  private static int saveLayerAlpha(Canvas canvas, Rect rect, int a) {
    // A shared scratch rect avoids an allocation per draw, and every call overwrites it.
    TEMP_RECT.set(rect);
    return canvas.saveLayerAlpha(TEMP_RECT, a);
  }

  interface CanvasDrawer {
    void draw(Canvas canvas);
  }

  /**
   * Draws in a canvas translated by {@code x} and {@code y} and scaled by {@code scale}.
   *
   * <p>Nothing is drawn if {@code alpha} is 0 or less. If {@code alpha} is less than 255, a
   * transparent layer bounded by {@code canvasRect} is created to draw into.
   */
  static void drawCanvasScaled(
      Canvas canvas,
      Rect canvasRect,
      float x,
      float y,
      float scale,
      int alpha,
      CanvasDrawer drawer) {
    if (alpha <= 0) {
      return;
    }

    // Translate and scale are applied before the alpha layer, so canvasRect is in scaled
    // coordinates.
    int checkpoint = canvas.save();
    canvas.translate(x, y);
    canvas.scale(scale, scale);
    if (alpha < 255) {
      saveLayerAlpha(canvas, canvasRect, alpha);
    }
    drawer.draw(canvas);
    // Restoring to the first checkpoint also pops the alpha layer, so the count that
    // saveLayerAlpha returns isn't needed.
    canvas.restoreToCount(checkpoint);
  }

  /**
   * Combines the corners of the provided shapes with the given combiner, building on the first
   * shape if it has a non-zero corner and on the second shape otherwise.
   */
  static ShapeModel interpolateCorners(
      ShapeModel shape1, ShapeModel shape2, RectF bounds, CornerCombiner cornerCombiner) {
    CornerMeasure topLeftCorner =
        cornerCombiner.combine(shape1.getTopLeftCorner(), shape2.getTopLeftCorner());
    CornerMeasure topRightCorner =
        cornerCombiner.combine(shape1.getTopRightCorner(), shape2.getTopRightCorner());
    CornerMeasure bottomLeftCorner =
        cornerCombiner.combine(shape1.getBottomLeftCorner(), shape2.getBottomLeftCorner());
    CornerMeasure bottomRightCorner =
        cornerCombiner.combine(shape1.getBottomRightCorner(), shape2.getBottomRightCorner());

    // Only corner sizes come from the combiner; every other property comes from the base shape.
    ShapeModel baseShape = hasNonZeroCorner(shape1, bounds) ? shape1 : shape2;
    return baseShape
        .toBuilder()
        .setTopLeftCorner(topLeftCorner)
        .setTopRightCorner(topRightCorner)
        .setBottomLeftCorner(bottomLeftCorner)
        .setBottomRightCorner(bottomRightCorner)
        .build();
  }
}
