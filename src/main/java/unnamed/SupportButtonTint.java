package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;

/**
 * Interface for views that support tinting of their button drawable.
 */
public interface SupportButtonTint {
    /**
     * Sets a color state list to apply to the button drawable.
     *
     * @param tint Color state list
     * @see #getSupportButtonTintList()
     */
    void setSupportButtonTintList(@Nullable ColorStateList tint);

    /**
     * Returns a color state list used to tint the button drawable.
     *
     * @return Color state list
     * @see #setSupportButtonTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportButtonTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportButtonTintList(ColorStateList)} to the button drawable.
     *
     * @param tintMode A Porter-Duff blending mode
     * @see #getSupportButtonTintMode()
     */
    void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * Returns the blending mode used to apply the tint to the button drawable.
     *
     * @return A Porter-Duff blending mode
     * @see #setSupportButtonTintMode(PorterDuff.Mode)
     */
    @Nullable
    PorterDuff.Mode getSupportButtonTintMode();
}
