package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.LayoutDirection;

import androidx.annotation.RestrictTo;

import com.google.android.material.R;

/** Helper for the background insets of Material alert dialogs. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MaterialDialogInsets {

  /**
   * Returns an Rect that calculate the dialog window inset from an context and an style resource
   * id.
   *
   * @param context Context
   * @param defStyleAttr Attribute reference to a style resource that holds attribute values. Set to
   *     0 if no default style is to be applied.
   * @param defStyleRes Resource id of a style holds attribute values that will be used if it is not
   *     defined in the theme or the layout. Set to 0 if no default style is to be applied.
   * @return An Rect.
   */
  @NonNull
  public static Rect getAlertDialogInsets(
      @NonNull Context context, @AttrRes int defStyleAttr, int defStyleRes) {
    // A theme or style value wins. Each of the four insets falls back to its library dimension
    // when the attribute is unset.
    TypedArray materialDialogArray =
        StyledAttributesHelper.obtainStyledAttributes(
            context,
            null,
            R.styleable.MaterialAlertDialog,
            defStyleAttr,
            defStyleRes);
    int backgroundInsetStart =
        materialDialogArray.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetStart,
            context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
    int backgroundInsetTop =
        materialDialogArray.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetTop,
            context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
    int backgroundInsetEnd =
        materialDialogArray.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetEnd,
            context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
    int backgroundInsetBottom =
        materialDialogArray.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetBottom,
            context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
    // Recycled only after all four reads. The array must not be touched after this.
    materialDialogArray.recycle();
    // Start and end are swapped in right-to-left layouts so the Rect holds absolute left and right
    // values. For example, start 24 and end 16 give left 16 and right 24.
    if (context.getResources().getConfiguration().getLayoutDirection()
        == LayoutDirection.RTL) {
      int temp = backgroundInsetEnd;
      backgroundInsetEnd = backgroundInsetStart;
      backgroundInsetStart = temp;
    }
    return new Rect(
        backgroundInsetStart, backgroundInsetTop, backgroundInsetEnd, backgroundInsetBottom);
  }

  /**
   * Returns an inset drawable from an origin drawable and an inset rect.
   *
   * @param originDrawable Origin drawable that will be wrapped with a new inset drawable
   * @param inset Rect that describes the inset of the returned drawable
   * @return An InsetDrawable.
   */
  @NonNull
  public static InsetDrawable insetDrawable(
      @Nullable Drawable originDrawable, @NonNull Rect inset) {
    // Rect fields map directly to the left, top, right and bottom insets. A null origin drawable
    // is passed through as given.
    return new InsetDrawable(originDrawable, inset.left, inset.top, inset.right, inset.bottom);
  }

  /**
   * No instances; the class only holds static helpers.
   */
  private MaterialDialogInsets() {}
}
