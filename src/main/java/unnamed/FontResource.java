package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A text appearance: size, colour, style and font, put on a paint. The font comes from a font
 * resource when one is given, else from the family name; it is resolved once and kept.
 */
public class FontResource {
    /**
     * The font resource was not found.
     */
    public static final int FAIL_REASON_FONT_NOT_FOUND = -3;

    private final float textSize;

    @Nullable
    private final ColorStateList textColor;

    private final int textStyle;

    @Nullable
    private final String fontFamily;

    private final int fontResId;

    @Nullable
    private Typeface font;

    public FontResource(float textSize, @Nullable ColorStateList textColor, int textStyle,
            @Nullable String fontFamily, int fontResId) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.fontFamily = fontFamily;
        this.fontResId = fontResId;
    }

    public float getTextSize() {
        return textSize;
    }

    @Nullable
    public ColorStateList getTextColor() {
        return textColor;
    }

    /**
     * Resolves the font if needed and puts it on the paint, then tells the callback: retrieved
     * (not yet in place before) or failed.
     */
    public void loadInto(@NonNull Context context, @NonNull TextPaint paint, @NonNull FontRequestCallback callback) {
        boolean known = font != null;
        Typeface typeface = resolve(context);
        if (typeface == null) {
            callback.onFontRetrievalFailed(FAIL_REASON_FONT_NOT_FOUND);
            return;
        }
        applyTypeface(paint, typeface);
        callback.onFontRetrieved(typeface, known);
    }

    /**
     * Puts the whole appearance on the paint: the font (resolved if needed), the size and the
     * colour for the paint's drawable state.
     */
    public void applyTo(@NonNull Context context, @NonNull TextPaint paint, @NonNull FontRequestCallback callback) {
        Typeface typeface = resolve(context);
        if (typeface == null) {
            callback.onFontRetrievalFailed(FAIL_REASON_FONT_NOT_FOUND);
        } else {
            applyTypeface(paint, typeface);
        }
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        if (textColor != null) {
            paint.setColor(textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()));
        }
    }

    @Nullable
    private Typeface resolve(@NonNull Context context) {
        if (font != null) {
            return font;
        }
        Typeface typeface = null;
        if (fontResId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                typeface = context.getResources().getFont(fontResId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        if (typeface == null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        font = typeface;
        return typeface;
    }

    /**
     * Sets the typeface, faking the bold and italic of the style that the typeface lacks.
     */
    private void applyTypeface(@NonNull TextPaint paint, @NonNull Typeface typeface) {
        paint.setTypeface(typeface);
        int missing = textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
    }
}
