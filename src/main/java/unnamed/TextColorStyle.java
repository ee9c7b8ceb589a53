/*
 * Chooses a text color and shadow for text drawn over a bitmap. fromBitmap shrinks the bitmap 20
 * times on each side and computes color statistics. It maps their type to a shared preset style
 * or, for the light type, to a color picked from the bitmap. Each failure along the way falls back
 * to the white style. Shadow color is only ever derived in the constructor from the alpha and text
 * color.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import huawei.android.hwcolorpicker.HwColorPicker;

import java.io.InvalidObjectException;
import java.util.Optional;

/**
 * 文字的颜色，阴影
 *
 */
public final class TextColorStyle {
    static final int TYPE_LIGHT = 1;
    static final int TYPE_DARK = 2;
    static final int TYPE_BRIGHT = 3;
    static final int TYPE_DIM = 4;
    static final int TYPE_PICKED = 5;
    static final float DEFAULT_TEXT_SIZE = 12;
    static final float DEFAULT_SHADOW_RADIUS = 0.5f;
    private static final String TAG = "TxtClr";
    private static final int SCALE_DIVISOR = 20;
    private static final String HEX_PREFIX = "#";
    private static final String WHITE_ALPHA_HEX = "ffffff";
    private static final String BLACK_ALPHA_HEX = "000000";
    private static final int MAX_ALPHA = 0xff;
    private static final int BLACK_COLOR = 0xff000000;

    /**
     * Shared presets; LIGHT, WHITE and WHITE_ALT are built from identical arguments but are
     * separate instances.
     */
    static final TextColorStyle BLACK_STYLE =
            new TextColorStyle(BLACK_COLOR, 0.0f, 0.0f, 0.0f, MAX_ALPHA);
    static final TextColorStyle LIGHT_STYLE =
            new TextColorStyle(0xffffffff, 6.0f, 0.0f, 2.0f, 51);
    static final TextColorStyle DARK_STYLE =
            new TextColorStyle(0xffffffff, 0.0f, 0.0f, 0.0f, MAX_ALPHA);
    static final TextColorStyle WHITE_STYLE =
            new TextColorStyle(0xffffffff, 6.0f, 0.0f, 2.0f, 51);
    static final TextColorStyle WHITE_ALT_STYLE =
            new TextColorStyle(0xffffffff, 6.0f, 0.0f, 2.0f, 51);

    private int mTextColor;
    private float mShadowRadius;
    private float mShadowDx;
    private float mShadowDy;
    private int mShadowAlpha;
    private int mShadowColor;

    /**
     * 构造文字样式
     *
     * @param textColor 文字颜色
     * @param shadowRadius 阴影半径
     * @param shadowDx 阴影x偏移
     * @param shadowDy 阴影y偏移
     * @param alpha 阴影透明度
     */
    public TextColorStyle(int textColor, float shadowRadius, float shadowDx, float shadowDy,
            int alpha) {
        mTextColor = textColor;
        mShadowRadius = shadowRadius;
        mShadowDx = shadowDx;
        mShadowDy = shadowDy;
        mShadowAlpha = alpha;
        // Black text gets a white shadow and any other color a black one. The alpha supplies the
        // leading hex digits, so 51 gives "#33000000". Alpha must lie in 16 to 255 to yield the
        // eight hex digits parseColor accepts.
        boolean isBlack = textColor == BLACK_COLOR;
        String finalHexColor = isBlack ? WHITE_ALPHA_HEX : BLACK_ALPHA_HEX;
        mShadowColor =
                Color.parseColor(HEX_PREFIX + Integer.toHexString(alpha) + finalHexColor);
    }

    /**
     * An opaque shadow with zero radius and offsets, so only the text color varies.
     */
    TextColorStyle(int textColor) {
        this(textColor, 0, 0, 0, MAX_ALPHA);
    }

    private static TextColorStyle pickStyleForType(ColorStatistics colorStatistics,
            Bitmap scaleBitmap) {
        int type = colorStatistics.getType();
        Logger.info(TAG, "type=" + type);
        // TYPE_DIM and any unknown type share the white style. TYPE_PICKED, though written after
        // default, is still matched by its own case.
        switch (type) {
            case TYPE_LIGHT:
                return pickWidgetColor(scaleBitmap);
            case TYPE_DARK:
                return LIGHT_STYLE;
            case TYPE_BRIGHT:
                return DARK_STYLE;
            case TYPE_DIM:
            default:
                return WHITE_STYLE;
            case TYPE_PICKED:
                return WHITE_ALT_STYLE;
        }
    }

    /**
     * 获取黑色
     *
     * @return 黑色
     */
    public static int getBlackColor() {
        return BLACK_COLOR;
    }

    /**
     * 获取白色样式
     *
     * @return 白色文字样式
     */
    public static TextColorStyle getWhiteStyle() {
        return WHITE_STYLE;
    }

    /**
     * 从bitmap获取最适合的字体阴影样式
     *
     * @param bitmap bitmap
     * @return 字体阴影样式
     */
    public static TextColorStyle fromBitmap(@NonNull Bitmap bitmap) {
        // Although annotated NonNull, a null bitmap is handled here and gets the white style.
        if (bitmap == null) {
            Logger.warn(TAG, "bitmap is null");
            return WHITE_STYLE;
        }
        Optional<ColorStatistics> colorStatisticsOptional =
                extractPixels(bitmap, SCALE_DIVISOR);
        if (!colorStatisticsOptional.isPresent()) {
            Logger.warn(TAG, "result is empty");
            return WHITE_STYLE;
        }

        ColorStatistics result = colorStatisticsOptional.get();

        return pickStyleForType(result, bitmap);
    }

    private static TextColorStyle pickWidgetColor(Bitmap scaleBitmap) {
        TextColorStyle finalStyle;
        // Without the color picker the light type falls back to black text, which the constructor
        // pairs with an opaque white shadow.
        if (HwColorPicker.isEnable()) {
            HwColorPicker.PickedColor pickedColor =
                     HwColorPicker.processBitmap(scaleBitmap);
            finalStyle = new TextColorStyle(pickedColor.getWidgetColor());
        } else {
            finalStyle = BLACK_STYLE;
        }
        return finalStyle;
    }

    private static Optional<ColorStatistics> extractPixels(@NonNull Bitmap bitmap, int multiple) {
        ColorStatistics colorStatistics = null;
        if (bitmap == null) {
            return Optional.empty();
        }
        Bitmap scaleBitmap = bitmap;
        if (multiple > 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Each side must keep at least one pixel after dividing. A 30 by 100 bitmap divided by
            // 20 becomes 1 by 5, while any side under 20 pixels gives empty.
            if (width / multiple <= 0 || height / multiple <= 0) {
                return Optional.empty();
            }
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, width / multiple,
                    height / multiple, true);
        }
        if (scaleBitmap == null) {
            return Optional.empty();
        }

        // A caught exception leaves the statistics null, and ofNullable turns that, or a null
        // return, into an empty result that fromBitmap maps to the white style.
        try {
            colorStatistics = PixelExtractor.computeStatistics(scaleBitmap);
        } catch (InvalidObjectException e) {
            Logger.error(TAG, "get pixels from scaleBitmap exception");
        }
        return Optional.ofNullable(colorStatistics);
    }

    public int getShadowAlpha() {
        return mShadowAlpha;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowDx() {
        return mShadowDx;
    }

    public float getShadowDy() {
        return mShadowDy;
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    public int getTextColor() {
        return mTextColor;
    }

    @Override
    public String toString() {
        return "TextColor{" + "mTextColor=" + mTextColor + ", mShadowRadius=" + mShadowRadius
                + ", mShadowDx=" + mShadowDx + ", mShadowDy=" + mShadowDy + ", mShadowAlpha="
                + mShadowAlpha + ", mShadowColor=" + mShadowColor + '}';
    }
}
