/*
 * Derives text and icon colours for a lock-screen magazine wallpaper from its pixels and applies
 * them to views and drawables. For each bitmap, ColorMap.buildColorMap lays out screen areas with
 * computeMaskRect and createMenuRect, scaled to bitmap pixels. It then fills one ColorPair per
 * area key, either from HwColorPicker results or from computeColorType, which sorts the picture by
 * the CIELAB lightness and pixel counts of its merged colour clusters. Callers read pairs back
 * through ColorMap.get, getToolBoxColor or getPairColorOfPicture, which look up the current page's
 * cached MagazineDrawable, and apply them with applyColor, applyPairColor or applyBlurShadow.
 * Screen geometry comes from DeviceUtils and AppContext, so the results depend on the current
 * display.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.MagazineBackgroundCard;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.toolbox.ToolBoxManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import huawei.android.hwcolorpicker.HwColorPicker;
import huawei.android.hwcolorpicker.HwColorPicker.PickedColor;

import java.util.Optional;

public class MagazineColorUtil {
    public static final int DEFAULT_DURATION = 500;
    private static final String TAG = "CpMgr";
    /**
     * applyColor changes a view's alpha only when the requested alpha is above this value.
     */
    private static final float MIN_ALPHA_CHANGE = 0.01F;
    private static final float ROUND_OFFSET = 0.5F;
    private static final float DARKEN_FACTOR = 0.8F;
    private static final float CHROMA_THRESHOLD = 0.6F;
    private static final float COVERAGE_HIGH = 0.9F;
    private static final float COVERAGE_LOW = 0.05F;
    private static final float COVERAGE_MEDIUM = 0.15F;
    private static final float COVERAGE_MIN = 0.85F;
    private static final float LIGHT_HIGH = 80.0F;
    private static final float LIGHT_MID = 70.0F;
    private static final float LIGHT_LOW = 45.0F;
    private static final float AREA_NORMALIZER = 625.0F;
    /**
     * Horizontal inset in screen pixels on each side of the band that computeMaskRect builds when
     * isTop is false.
     */
    private static final int SIDE_MARGIN = 120;
    public static final boolean ENABLED = true;
    // Results of computeColorType
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_DARK = 1;
    public static final int TYPE_LIGHT = 2;
    public static final int TYPE_DARK_STRONG = 3;
    public static final int TYPE_LIGHT_STRONG = 4;
    // Keys of the areas in a ColorMap
    public static final int AREA_NONE = 0;
    public static final int AREA_FULL = 1;
    public static final int AREA_BOTTOM_MASK = 2;
    public static final int AREA_TOP_MASK = 3;
    public static final int AREA_MENU = 4;
    public static final float SCALE_NONE = -1.0F;
    public static final float HALF_SCALE = 0.5F;
    public static final int COLOR_WHITE_LOW = 0x88FFFFFF;
    public static final int COLOR_WHITE_HIGH = 0xCCFFFFFF;
    public static final int COLOR_SHADOW_A = 0xCC000000;
    public static final int COLOR_SHADOW_B = 0xE5FFFFFF;
    public static final int COLOR_SHADOW_C = 0x66000000;
    public static final int COLOR_NONE = 0;
    public static final int INVALID_INDEX = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_HIGH_CONTRAST = 2;
    public static final int STATE_UNSET = -1;
    public static final int WIDTH_SMALL = 1440;
    public static final int WIDTH_LARGE = 2880;
    public static final int WIDTH_MEDIUM = 1200;
    /**
     * Fallback pair: near-opaque white foreground over a translucent black background, with no
     * shadow and state STATE_UNSET. ColorMap.get hands out copies of it for missing keys.
     */
    public static final ColorPair DEFAULT_PAIR = new ColorPair(COLOR_SHADOW_B, // FgColor
            COLOR_SHADOW_C, // BgColor
            COLOR_NONE, // ShadowColor
            STATE_UNSET);
    /**
     * Near-opaque white foreground with no background. computeTopMaskPair picks it for TYPE_DARK
     * and TYPE_LIGHT, and tryMonochromeMap uses it for every area.
     */
    public static final ColorPair LIGHT_PAIR = new ColorPair(COLOR_SHADOW_B, // FgColor
            COLOR_NONE, // BgColor
            COLOR_NONE, // ShadowColor
            STATE_UNSET);
    /**
     * Translucent black foreground. It is picked for the two strong types, which computeColorType
     * returns only when the dominant cluster is bright.
     */
    public static final ColorPair DARK_PAIR = new ColorPair(COLOR_SHADOW_A, // FgColor
            COLOR_NONE, // BgColor
            COLOR_NONE, // ShadowColor
            STATE_UNSET);
    /**
     * Empty map that buildColorMap returns for a null or recycled bitmap. Because get ignores the
     * key here, every lookup yields a fresh DEFAULT_PAIR copy, so a caller changing its result
     * does not affect other callers.
     */
    public static final ColorMap DEFAULT_MAP = new ColorMap() {
        @Override
        public ColorPair get(int key) {
            return DEFAULT_PAIR.clone();
        }
    };

    private MagazineColorUtil() {
    }

    /**
     * Maps a rectangle from screen pixels to bitmap pixels in place, rounding each edge by adding
     * 0.5 before truncation. A scale of exactly 1 leaves it untouched. With scale 2, an edge at
     * 120 becomes 240 and one at 1403 becomes 2806.
     */
    private static void scaleRect(Rect dest, float scale) {
        if (dest == null || Float.compare(scale, 1.0f) == 0) {
            return;
        }
        dest.left = (int) (dest.left * scale + 0.5f);
        dest.top = (int) (dest.top * scale + 0.5f);
        dest.right = (int) (dest.right * scale + 0.5f);
        dest.bottom = (int) (dest.bottom * scale + 0.5f);
    }

    /**
     * Tints sourceDrawable itself with color through SRC_IN, which keeps its shape, and sets its
     * alpha to 35 of 255, so the drawable passed in is changed for all its other users. Only the
     * pressed state is registered, so the view shows no background when not pressed.
     */
    public static void setPressedBackground(View v, int color, Drawable sourceDrawable) {
        if (v == null || sourceDrawable == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        Drawable wantedDrawable = sourceDrawable;
        wantedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        wantedDrawable.setAlpha(35);
        drawable.addState(new int[] {
                android.R.attr.state_pressed
        }, wantedDrawable);
        v.setBackground(drawable);
    }

    public static void setViewColor(View v, int color) {
        if (v == null) {
            return;
        }
        // A transparent colour is treated as no colour, so the view keeps whatever colour it
        // already has.
        if (color == Color.TRANSPARENT) {
            return;
        }
        // A TextView takes the colour as its text colour and an ImageView as a colour filter;
        // views of other types are left unchanged.
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
        if (v instanceof ImageView) {
            ((ImageView) v).setColorFilter(color);
        }
    }

    /**
     * view 设置color，alpha 透明度默认生效 小于0.01不生效
     *
     * @param alpha 当且仅当色值生效和alpha不为0.的时候，才设置可见度。
     */
    public static void applyColor(View view, int color, float alpha) {
        // Only logs when the colour picker is disabled or the view is null. A transparent colour
        // is swapped for getDefaultColor, which reads the current page's AREA_TOP_MASK pair, so
        // text or an icon does not vanish just because no colour was picked yet.
        if (isColorPickerEnabled() && view != null) {
            if (color == Color.TRANSPARENT) {
                Logger.w(TAG,
                        "color is transparent, try to get right color again");
                color = getDefaultColor();
            }
            if (view instanceof TextView) {
                Logger.d(TAG, "TxtColor=" + Integer.toHexString(color));
                ((TextView) view).setTextColor(color);
            }
            if (view instanceof ImageView) {
                Logger.d(TAG, "ImgColor=" + Integer.toHexString(color));
                ((ImageView) view).setColorFilter(color);
            }
            // An alpha at or below 0.01 leaves the view's alpha as it was, so passing 0 means keep
            // the current alpha, not hide the view.
            if (alpha > MIN_ALPHA_CHANGE) {
                view.setAlpha(alpha);
            }
        } else {
            Logger.w(TAG, "set color view is null");
        }
    }

    /**
     * view 设置笔色和阴影，根据配置是否仅笔色来判断
     */
    public static void applyPairColor(View view , ColorPair pairColor) {
        if (view == null || pairColor == null) {
            Logger.w(TAG, "block:" + "view:" + view + ",pairColor:" + pairColor);
            return;
        }
        // A pair with shadow params takes its text colour and shadow from them. Without them only
        // the foreground colour is used, through setViewColor, which skips a transparent colour.
        TextColorStyle textColorStyle = pairColor.getShadowParams();
        if (textColorStyle != null) {
            if (view instanceof TextView) {
                TextView tView = (TextView) view;
                tView.setTextColor(textColorStyle.getTextColor());
                // The style's radius only switches the shadow on. The radius used is half the text
                // size, passed through ScreenUtils.pxToDp.
                tView.setShadowLayer(Float.compare(textColorStyle.getShadowRadius(), 0f) > 0
                        ? ScreenUtils.pxToDp(AppContext.getContext(), tView.getTextSize() / 2)
                        : 0, textColorStyle.getShadowDx(), textColorStyle.getShadowDy(),
                        textColorStyle.getShadowColor());
            }
            // ImageViews get only the style's text colour as a filter; no shadow is drawn for
            // icons here.
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setColorFilter(textColorStyle.getTextColor());
            }
        } else {
            setViewColor(view, pairColor.getFgColor());
        }
    }

    /**
     * Determine whether fall back enabled.
     *
     * @return true if enabled, else otherwise.
     */
    public static boolean isFallbackEnabled() {
        return false;
    }

    /**
     * Returns a new rectangle with each edge clamped only toward the bitmap: left and top are
     * raised to 0, and right and bottom are lowered to w and h. For a 1080 by 2340 bitmap, (-10,
     * 50, 1200, 2400) becomes (0, 50, 1080, 2340).
     */
    private static Rect clipRect(Rect src, int w, int h) {
        Rect rect = new Rect();
        rect.left = (src.left < 0) ? 0 : src.left;
        rect.top = (src.top < 0) ? 0 : src.top;
        rect.right = (src.right > w) ? w : src.right;
        rect.bottom = (src.bottom > h) ? h : src.bottom;
        return rect;
    }

    /**
     * Entry point for building the per-area colour map of a wallpaper bitmap; bmpId only labels
     * log lines.
     */
    public static ColorMap generateColorMap(Context context, Bitmap bitmap, String bmpId) {
        return ColorMap.buildColorMap(context, bitmap, bmpId);
    }

    /**
     * Classifies a bitmap by the extended colour picker's three largest merged colour clusters.
     * Each cluster has a pixel count (area) and an RGB value, and the CIELAB lightness L of that
     * value, from 0 to 100, drives the decision.
     */
    public static int computeColorType(Bitmap bmp, String bmpId) {
        PickedColor color = HwColorPicker.processBitmap(bmp, HwColorPicker.ClientType.Extend);
        int area1 = color.get(HwColorPicker.ResultType.MergedNum1);
        int area2 = color.get(HwColorPicker.ResultType.MergedNum2);
        int area3 = color.get(HwColorPicker.ResultType.MergedNum3);

        int rgb1 = color.get(HwColorPicker.ResultType.MergedRgb1);
        int rgb2 = color.get(HwColorPicker.ResultType.MergedRgb2);
        int rgb3 = color.get(HwColorPicker.ResultType.MergedRgb3);
        Logger.w(TAG,
                "computeColorType " + bmpId + " " + area1 + " " + Integer.toHexString(rgb1) + "; "
                        + area2 + " " + Integer.toHexString(rgb2) + "; " + area3 + " "
                        + Integer.toHexString(rgb3));

        // A dominant cluster of middling lightness, strictly between 45 and 70, gives no clear
        // text colour, so the picture is undefined whatever the other clusters are.
        float[] labColor1 = PicColorUtils.colorToLab(rgb1);
        float light1 = labColor1[0];
        // SUPPRESS CHECKSTYLE
        if ((light1 < LIGHT_MID) && (light1 > LIGHT_LOW)) {
            return TYPE_UNDEFINED;
        }

        // With a single cluster, only TYPE_LIGHT or TYPE_LIGHT_STRONG can result, and this is the
        // only path that returns them. Since the check above removed 45 < L < 70, an L of at least
        // 70 gives LIGHT_STRONG and an L of at most 45 gives LIGHT.
        if (area2 == 0) {
            Logger.w(TAG, "LAB light " + bmpId + " light " + light1);
            return light1 > LIGHT_LOW ? TYPE_LIGHT_STRONG : TYPE_LIGHT;
        }

        float[] labColor2 = PicColorUtils.colorToLab(rgb2);
        float light2 = labColor2[0];
        // Cluster sizes become fractions by dividing by 625; for example, an area of 100 gives a
        // coverage of 0.16.
        float coverage2 = (float) area2 / AREA_NORMALIZER;

        // Two-cluster case. A second cluster under 5 percent coverage is ignored and L1 alone
        // decides: above 70 gives DARK_STRONG, and anything else gives DARK, including L1 = 70.
        if (area3 == 0) {
            Logger.w(TAG, "LAB light " + light1 + " " + light2);

            // SUPPRESS CHECKSTYLE
            if (coverage2 < COVERAGE_LOW) {
                return light1 > LIGHT_MID ? TYPE_DARK_STRONG : TYPE_DARK;
            }

            // SUPPRESS CHECKSTYLE
            if (light1 > LIGHT_MID) {
                // SUPPRESS CHECKSTYLE
                if ((light2 > LIGHT_MID) || (coverage2 < COVERAGE_LOW)) {
                    return TYPE_DARK_STRONG;
                } else {
                    // With a bright dominant cluster (L1 above 70), the result is DARK_STRONG
                    // whenever the second cluster is brighter than 45. For example, L1 = 85 with
                    // L2 = 60 gives DARK_STRONG, while L2 = 30 gives undefined.
                    return (Float.compare(light2, LIGHT_LOW) > 0)? TYPE_DARK_STRONG : TYPE_UNDEFINED;
                }
            }

            // SUPPRESS CHECKSTYLE
            if (light1 < LIGHT_LOW) {
                // SUPPRESS CHECKSTYLE
                if ((light2 < LIGHT_LOW) || (coverage2 < COVERAGE_LOW)) {
                    return TYPE_DARK;
                } else {
                    // With a dark dominant cluster (L1 below 45), the result is DARK unless the
                    // second cluster reaches L 70. For example, L1 = 20 with L2 = 65 gives DARK,
                    // and with L2 = 75 it gives undefined.
                    return (light2 < LIGHT_MID) ? TYPE_DARK : TYPE_UNDEFINED;
                }
            }
            // Reached only when L1 is exactly 45 or 70, because every other L1 has returned above.
            return TYPE_UNDEFINED;
        }

        float[] labColor3 = PicColorUtils.colorToLab(rgb3);
        float light3 = labColor3[0];

        Logger.w(TAG, "LAB light " + light1 + " " + light2 + " " + light3);

        // Three-cluster case: the three coverages must add up to at least 0.85, or the result is
        // undefined. For example, areas 300, 150 and 60 give 0.48 + 0.24 + 0.096 = 0.816, which is
        // undefined.
        float coverage1 = area1 / AREA_NORMALIZER;
        float coverage3 = area3 / AREA_NORMALIZER;
        // SUPPRESS CHECKSTYLE
        if (coverage1 + coverage2 + coverage3 < COVERAGE_MIN) {
            return TYPE_UNDEFINED;
        }

        return classifyByLab(light1, coverage1, light2, coverage2, light3);
    }

    /**
     * Decides the three-cluster case. A bright dominant cluster (L1 above 70) gives DARK_STRONG in
     * three cases: all three clusters are above 70; or it covers over 60 percent and the other two
     * are above 45; or the first two both exceed 80 and together cover over 90 percent. A dark one
     * (L1 below 45) gives DARK if all three are below 45, or if it covers over 60 percent and the
     * other two are below 70. Everything else is undefined. For example, L1 = 75 with coverage
     * 0.7, L2 = 50 and L3 = 60 gives DARK_STRONG.
     */
    private static int classifyByLab(float light1, float coverage1, float light2,
            float coverage2, float light3) {
        // SUPPRESS CHECKSTYLE
        if (light1 > LIGHT_MID) {
            if ((light2 > LIGHT_MID) && (light3 > LIGHT_MID)) {
                return TYPE_DARK_STRONG;
            }
            // SUPPRESS CHECKSTYLE
            if ((coverage1 > CHROMA_THRESHOLD) && (light2 > LIGHT_LOW) && (light3 > LIGHT_LOW)) {
                return TYPE_DARK_STRONG;
            }
            // SUPPRESS CHECKSTYLE
            if ((light1 > LIGHT_HIGH) && (light2 > LIGHT_HIGH) && (coverage2 + coverage1 > COVERAGE_HIGH)) {
                return TYPE_DARK_STRONG;
            }
        }

        // SUPPRESS CHECKSTYLE
        if (light1 < LIGHT_LOW) {
            if ((light2 < LIGHT_LOW) && (light3 < LIGHT_LOW)) {
                return TYPE_DARK;
            }
            // SUPPRESS CHECKSTYLE
            if ((coverage1 > CHROMA_THRESHOLD) && (light2 < LIGHT_MID) && (light3 < LIGHT_MID)) {
                return TYPE_DARK;
            }
        }

        return TYPE_UNDEFINED;
    }

    /**
     * Picks colours for one screen band. computeMaskRect converts the band to bitmap coordinates,
     * and HwColorPicker analyses only that range; its widget, domain and shadow colours become the
     * pair's foreground, background and shadow. A null or recycled bitmap yields white on black
     * without reading pixels. The method is synchronized on the class, so concurrent calls run one
     * at a time.
     */
    public static synchronized ColorPair generateMaskColor(Bitmap bitmap, boolean isTop,
            int heightSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            Logger.w(TAG, "generateMaskColor bmp is null or recycled");
            return new ColorPair(Color.WHITE, Color.BLACK, COLOR_NONE);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap copyBitmap = bitmap;
        long start = System.currentTimeMillis();
        Rect range = computeMaskRect(width, height, isTop, heightSize);
        PickedColor pickedColor;
        pickedColor = HwColorPicker.processBitmap(copyBitmap, range);
        Logger.d(TAG, "generateMaskColor finish, time spend = "
                + (System.currentTimeMillis() - start));
        int widgetColor = pickedColor.getWidgetColor();
        int domainColor = pickedColor.getDomainColor();
        int shadowColor = pickedColor.getShadowColor();
        return new ColorPair(widgetColor, domainColor, shadowColor);
    }

    /**
     * Keeps hue and saturation and multiplies the HSV value by 0.8, which scales each RGB channel
     * by 0.8, so 0xFF3366CC becomes about 0xFF2952A3. Alpha is not carried over, because
     * Color.HSVToColor returns an opaque colour.
     */
    public static int darkenColor(int normalClr) {
        float[] hsv = new float[3];
        Color.colorToHSV(normalClr, hsv);
        hsv[2] *= DARKEN_FACTOR;
        int pressedClr = Color.HSVToColor(hsv);
        Logger.d(TAG, "normalClr=" + Integer.toHexString(normalClr)
                + " resultClr=" + pressedClr);
        return pressedClr;
    }

    /**
     * Weighted sum 0.3 R + 0.59 G + 0.11 B, truncated to an int from 0 to 255; alpha is ignored.
     * Pure white gives 255 and pure red gives 76.
     */
    public static final int luminance(int color) {
        double r = Color.red(color) * 0.3;
        double g = Color.green(color) * 0.59;
        double b = Color.blue(color) * 0.11;
        return (int) (r + g + b);
    }

    /**
     * The pressed entry must come before the empty state set. A ColorStateList uses the first
     * entry whose states match, and the empty set matches every state.
     */
    public static ColorStateList createColorStateList(int normal) {
        int pressed = darkenColor(normal);
        int[] colors = new int[] {
                pressed, normal
        };
        int[][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_pressed};
        states[1] = new int[] {};
        return new ColorStateList(states, colors);
    }

    /**
     * Looks up the pair for an area key on the page the pager is showing. Without a context it
     * returns a LIGHT_PAIR copy. With no current cache index (-1), or when the cached drawable is
     * missing or has no map yet, it returns the tool box's initial colour with no background or
     * shadow.
     */
    public static ColorPair getToolBoxColor(Context context, int type) {
        ColorPair pair = LIGHT_PAIR.clone();
        if (context == null) {
            return pair;
        }
        int currentIndex = MagazinePagerManager.getInstance().getCurrentCacheIndex();
        if (currentIndex == -1) {
            return new ColorPair(ToolBoxManager.INSTANCE.getToolBoxInitColor(), COLOR_NONE, COLOR_NONE, STATE_UNSET);
        }
        MagazineDrawable drawable = (MagazineDrawable) MagazineBackgroundCard.getCachedDrawable(currentIndex).orElse(null);
        if (drawable == null || !drawable.hasColorMap()) {
            return new ColorPair(ToolBoxManager.INSTANCE.getToolBoxInitColor(), COLOR_NONE, COLOR_NONE, STATE_UNSET);
        }
        ColorMap colorMap = drawable.getColorMap();
        if (colorMap != null) {
            // ColorMap.get yields a DEFAULT_PAIR copy for an absent key, but a stored pair comes
            // back by reference, so changing the result changes the map.
            pair = colorMap.get(type);
        }
        return pair;
    }

    private static Rect createRect(int width, int height) {
        return new Rect(0, 0, width, height);
    }

    /**
     * Uses the text colour of the current page's AREA_TOP_MASK pair, preferring its shadow-style
     * colour over the foreground; it returns white when the feature switch is off.
     */
    public static int getDefaultColor() {
        if (isFeatureEnabled()) {
            ColorPair pair = getToolBoxColor(AppContext.getContext(), AREA_TOP_MASK);
            if (pair != null) {
                return getPairDisplayColor(pair, Color.WHITE);
            }
        }
        return Color.WHITE;
    }

    /**
     * In the top case, returns the distance from value to the screen's longer side, whatever the
     * orientation; otherwise value is returned unchanged. On a 1080 by 2340 screen, value 300
     * gives 2040 when isTop is true.
     */
    public static int adjustForOrientation(boolean isTop, int value) {
        Point screenSize = DeviceUtils.getScreenSize(AppContext.getContext());
        int adjusted = (screenSize.x > screenSize.y) ? (screenSize.x - value) : (screenSize.y - value);
        return isTop ? adjusted : value;
    }

    /**
     * Builds a band in screen coordinates and scales it to the bitmap. On phones the window is
     * taken in portrait, with the shorter side as width and the longer as height, whatever the
     * current orientation; tablets use the screen size as reported.
     */
    private static Rect computeMaskRect(int width, int height, boolean isTop, int heightSize) {
        Point screenSize = DeviceUtils.getScreenSize(AppContext.getContext());
        boolean isTablet = DeviceUtils.isTablet();

        Point acWinSize = new Point();
        acWinSize.x = isTablet ? screenSize.x
                : (screenSize.x < screenSize.y) ? screenSize.x : screenSize.y;

        acWinSize.y = isTablet ? screenSize.y
                : (screenSize.x > screenSize.y) ? screenSize.x : screenSize.y;

        // The band may be at most two fifths of the window height, and a negative heightSize, as
        // createRectMap passes, selects that maximum. On a 1080 by 2340 phone the maximum is 936
        // pixels.
        int maxHeight = 2 * acWinSize.y / 5;

        if (heightSize > maxHeight || heightSize < 0) {
            heightSize = maxHeight;
        }

        int lockIconMargin = 0;
        Rect dest;
        float scale;
        if (isTop) {
            // With isTop true, the band is full width and ends at the window's bottom, for example
            // (0, 1404, 1080, 2340). It is scaled by the smaller of the two bitmap-to-window
            // ratios.
            dest = new Rect(0, acWinSize.y - heightSize, acWinSize.x, acWinSize.y);
            scale = computeScale(width, height);
        } else {
            // With isTop false, the band is inset 120 pixels on each side. It starts below the
            // status bar plus the face-unlock lock icon margin and ends heightSize from the top,
            // and a missing dimension leaves that margin at 0. If heightSize is above the start,
            // the rect is empty and fillColorMap skips the area. This band is scaled by bitmap
            // width alone.
            Context context = AppContext.getContext();
            if (context != null) {
                try {
                    lockIconMargin = context.getResources().getDimensionPixelSize(
                            R.dimen.higher_status_bar_lockicon_margin_top_faceUnlock);
                } catch (Resources.NotFoundException e) {
                    Logger.e(TAG, "higher_status_bar_lockicon_margin_top_faceUnlock not found");
                } catch (Exception e) {
                    Logger.e(TAG, "higher_status_bar_lockicon_margin_top_faceUnlock exception");
                }
            }
            dest = new Rect(SIDE_MARGIN, NotchUtils.getStatusBarHeightCompat(context) + lockIconMargin,
                    acWinSize.x - SIDE_MARGIN, heightSize);
            scale = scaleByWidth(width);
        }

        scaleRect(dest, scale);

        return dest;
    }

    /**
     * Returns an area's foreground colour for the page at MagazinePageManager's current index. It
     * returns that manager's default colour when the page has no cached drawable or no map yet.
     */
    public static int getPairColorOfPicture(int type) {
        ColorPair pair;
        MagazineDrawable drawable = (MagazineDrawable) MagazineBackgroundCard.getCachedDrawable(MagazinePageManager.getInstance().getCurrentIndex()).orElse(null);
        if (drawable == null || !drawable.hasColorMap()) {
            return MagazinePageManager.getInstance().getDefaultColor();
        }
        int index = drawable.getPageIndex();
        BigPictureInfo info = (BigPictureInfo) MagazinePageManager.getInstance().getPictureInfo(index).orElse(null);
        // A non-recommendable picture with a non-zero getDspFontColor value (the typesetting font colour) uses that value
        // instead of the map colour.
        if (info != null && (!info.isRecommendable()) && info.getDspFontColor() != 0) {
            return info.getDspFontColor();
        }
        pair = drawable.getColorMap().get(type);
        return pair.getFgColor();
    }

    /**
     * Ratio of bitmap size to the portrait window size, taking the smaller of the width and height
     * ratios. A 2160 by 4680 bitmap on a 1080 by 2340 phone gives 2.0; a 2160 by 3840 bitmap gives
     * min(2.0, about 1.64) = 1.64.
     */
    public static float computeScale(float width, float height) {
        Point screenSize = DeviceUtils.getScreenSize(AppContext.getContext());
        boolean isTablet = DeviceUtils.isTablet();

        int picWidth = isTablet ? screenSize.x
                : (screenSize.x < screenSize.y) ? screenSize.x : screenSize.y;

        int picHeight = isTablet ? screenSize.y
                : (screenSize.x > screenSize.y) ? screenSize.x : screenSize.y;

        float scaleX = width / (float) picWidth;
        float scaleY = height / (float) picHeight;
        float scale = (scaleX <= scaleY) ? scaleX : scaleY;
        return scale;
    }

    /**
     * Returns a drawable with the glyph in the style's text colour over a blurred copy tinted with
     * the shadow colour. It returns empty when an input is null or the drawable has no positive
     * intrinsic size.
     */
    public static Optional<Drawable> applyBlurShadow(Context context, Drawable textShadowDrawable, ColorPair pairColor, float blurValue) {
        if (context == null || textShadowDrawable == null || pairColor == null) {
            return Optional.empty();
        }
        if ((textShadowDrawable.getIntrinsicWidth() <= 0)
                || (textShadowDrawable.getIntrinsicHeight() <= 0)) {
            return Optional.empty();
        }
        TextColorStyle textColorStyle = pairColor.getShadowParams();
        // Without a style, or with a non-positive shadow radius, the drawable passed in is itself
        // tinted with the display colour and returned, without copying.
        if (textColorStyle == null || textColorStyle.getShadowRadius() <= 0) {
            textShadowDrawable.setBounds(0, 0, textShadowDrawable.getMinimumWidth(), textShadowDrawable.getMinimumHeight());
            textShadowDrawable.setColorFilter(new PorterDuffColorFilter(getPairDisplayColor(pairColor, pairColor.getFgColor()), PorterDuff.Mode.SRC_IN));
            return Optional.of(textShadowDrawable);
        }
        // The blur radius is blurValue halved and converted by ScreenUtils.pxToDp, falling back to
        // the style's radius when that result is not positive.
        float radius = ScreenUtils.pxToDp(context, blurValue / 2);
        if (radius <= 0) {
            radius = textColorStyle.getShadowRadius();
        }
        // The drawable is rendered at its intrinsic width and minimum height. extractAlpha then
        // keeps only its coverage, so the blur can be tinted with any colour.
        Bitmap fgBmp = Bitmap.createBitmap(textShadowDrawable.getIntrinsicWidth(),
                textShadowDrawable.getMinimumHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas fgCanvas = new Canvas(fgBmp);
        textShadowDrawable.setBounds(0, 0, textShadowDrawable.getMinimumWidth(), textShadowDrawable.getMinimumHeight());
        textShadowDrawable.draw(fgCanvas);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius,
                BlurMaskFilter.Blur.NORMAL);
        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setColorFilter(new PorterDuffColorFilter(textColorStyle.getShadowColor(), PorterDuff.Mode.SRC_IN));
        blurPaint.setMaskFilter(blurMaskFilter);
        Bitmap alphaMask = fgBmp.extractAlpha();
        if (alphaMask == null || alphaMask.getWidth() <= 0 || alphaMask.getHeight() <= 0) {
            return Optional.empty();
        }
        // The target grows by dx plus the radius across and by twice dy plus the radius down, to
        // fit the offset shadow and its blur. For a 40 by 20 mask with dx 2, dy 3 and radius 4,
        // the canvas is 46 by 30.
        int canvasWidth = alphaMask.getWidth()
                + Math.round(textColorStyle.getShadowDx() + radius);
        int canvasHeight = alphaMask.getHeight()
                + Math.round(2 * textColorStyle.getShadowDy() + radius);
        Bitmap dstBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);
        Canvas dstCanvas = new Canvas(dstBitmap);
        // The shadow is drawn first at (dx + r/2, 2dy + r/2), here (4, 8), and the glyph on top at
        // (r/2, dy + r/2), here (2, 5). The shadow thus lands dx right of and dy below the glyph;
        // swapping the draws would cover the glyph with its shadow.
        dstCanvas.drawBitmap(alphaMask, textColorStyle.getShadowDx() + radius / 2,
                2 * textColorStyle.getShadowDy() + radius / 2, blurPaint);
        Paint origPaint = new Paint();
        origPaint.setAntiAlias(true);
        origPaint.setColorFilter(new PorterDuffColorFilter(textColorStyle.getTextColor(), PorterDuff.Mode.SRC_IN));
        dstCanvas.drawBitmap(fgBmp, radius / 2, textColorStyle.getShadowDy() + radius / 2, origPaint);
        // Bounds are set to the whole canvas, so callers can draw the result without measuring it.
        Drawable result = new BitmapDrawable(context.getResources(), dstBitmap);
        result.setBounds(0, 0, dstCanvas.getWidth(), dstCanvas.getHeight());
        return Optional.of(result);
    }

    /**
     * Tints defaultDrawable itself with the colour from darkenColor and registers that one
     * drawable for both the pressed state and the empty catch-all state, so both states show the
     * same darkened tint.
     */
    public static StateListDrawable createPressedDrawable(Drawable defaultDrawable, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        int color = darkenColor(normalColor);
        Drawable wantedDrawable = defaultDrawable;
        wantedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        drawable.addState(new int[] {
                android.R.attr.state_pressed
        }, wantedDrawable);
        drawable.addState(new int[] {
        }, wantedDrawable);
        return drawable;
    }

    /**
     * The shadow-style text colour wins over the pair's foreground, matching how applyPairColor
     * colours text; defaultColor is used only for a null pair.
     */
    public static int getPairDisplayColor(ColorPair colorPair, int defaultColor) {
        if (colorPair == null) {
            return defaultColor;
        }
        TextColorStyle textColorStyle = colorPair.getShadowParams();
        if (textColorStyle != null) {
            return textColorStyle.getTextColor();
        }
        return colorPair.getFgColor();
    }

    /**
     * Bitmap-to-screen width ratio, or 1 when the screen width reads 0 so the division cannot
     * fail. 2160 pixels on a 1080-wide screen gives 2.
     */
    public static float scaleByWidth(float pixelSize) {
        int screenWidth = DeviceUtils.getScreenSize(AppContext.getContext()).x;
        return screenWidth == 0 ? 1.0f : pixelSize / screenWidth;
    }

    public static boolean isFeatureEnabled() {
        return ENABLED;
    }

    public static boolean isColorPickerEnabled() {
        return HwColorPicker.isEnable();
    }

    public static boolean isBlurEnabled() {
        return true;
    }

    /**
     * A colour counts as light only when its luminance is strictly above 128.
     */
    public static final boolean isLightColor(int color) {
        return luminance(color) > 128;
    }

    /**
     * Mutable holder of foreground, background and shadow colours, a state flag and optional
     * text-style shadow params. clone copies only the four ints, so a copy starts with no shadow
     * params even if the original has some.
     */
    public static final class ColorPair implements Cloneable {
        private int fgColor;
        private int bgColor;
        private int shadowColor;
        private int state;
        private TextColorStyle shadowParams;

        public ColorPair(int fg, int bg, int shadow) {
            this(fg, bg, shadow, STATE_NORMAL);
        }

        /**
         * The fourth argument is stored as the state; the three-argument form uses STATE_NORMAL.
         */
        public ColorPair(int fg, int bg, int shadow, int stateHighContrast) {
            fgColor = fg;
            bgColor = bg;
            shadowColor = shadow;
            state = stateHighContrast;
        }

        /**
         * A null result yields white for all four fields, so state then holds Color.WHITE, whose
         * int value -1 equals STATE_UNSET.
         */
        public static ColorPair fromPickedColor(PickedColor color) {
            if (color == null) {
                return new ColorPair(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
            }
            return new ColorPair(color.getWidgetColor(), color.getDomainColor(),
                    color.getShadowColor(), color.getState());
        }

        @Override
        public ColorPair clone() {
            return new ColorPair(fgColor, bgColor, shadowColor, state);
        }

        public int getBgColor() {
            return bgColor;
        }

        public int getFgColor() {
            return fgColor;
        }

        public int getState() {
            return state;
        }

        public int getShadowColor() {
            return shadowColor;
        }

        public TextColorStyle getShadowParams() {
            return shadowParams;
        }

        /*
         * whether high contrast is enabled
         */
        public boolean isHighContrast() {
            // True only for state 2; STATE_NORMAL and STATE_UNSET both count as not high contrast.
            return state == STATE_HIGH_CONTRAST;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setFgColor(int fgColor) {
            this.fgColor = fgColor;
        }

        public void setState(int highContrast) {
            this.state = highContrast;
        }

        /*
         * magazine shadow params
         */
        public void setShadowParams(TextColorStyle textColorStyle) {
            this.shadowParams = textColorStyle;
        }

        @Override
        public String toString() {
            return "fg:" + Integer.toHexString(fgColor) + ", bg:" + Integer.toHexString(bgColor)
                    + ", shadow:" + Integer.toHexString(shadowColor);
        }
    }

    // SUPPRESS CHECKSTYLE SELF_VISIBLE

    public static class ColorMap extends SparseArray<ColorPair> {
        /**
         * Returns an empty rect for a non-positive width. Vertically, the rect starts below the
         * notch status bar height plus the notch safety space and is menu_container_height tall,
         * in unscaled pixels. Horizontal sizes are scaled by bitmap width over display width. With
         * width 2160, display 1080, no right inset, margin end 48 and menu width 100, the offset
         * is 96 and the width 400, giving left 1664 and right 2064.
         */
        private static Rect createMenuRect(Context context, int width) {
            Rect rect = new Rect();
            if (width <= 0) {
                return rect;
            }
            int statusBarHeight = NotchUtils.getNotchSafetySpace();
            rect.top = NotchUtils.getNotchStatusBarHeight(context)
                    + statusBarHeight;
            Resources res = context.getResources();
            rect.bottom = rect.top + res.getDimensionPixelSize(
                    R.dimen.menu_container_height);
            int displayWidth = ScreenUtils.getScreenWidth(context);
            // A non-positive display width is replaced by width, which makes the scale factor 1
            // and avoids division by zero.
            displayWidth = (displayWidth <= 0) ? width : displayWidth;
            int left = (ScreenUtils.getSafeInsets().right + res.getDimensionPixelSize(
                    R.dimen.menu_container_margin_end)) * width
                    / displayWidth;
            int menuWidth = res.getDimensionPixelSize(R.dimen.menu_container_width) * 2 * width
                    / displayWidth;
            rect.right = width - left;
            rect.left = rect.right - menuWidth;
            return rect;
        }

        /**
         * A null or recycled bitmap gets the shared DEFAULT_MAP. Otherwise the area rectangles are
         * laid out for this bitmap's size and filled, and the time taken is logged.
         */
        private static ColorMap buildColorMap(Context context, Bitmap bitmap, String flag) {
            if (bitmap == null || bitmap.isRecycled()) {
                Logger.w(TAG, "generateColorMap bmp is null or recycled");
                return DEFAULT_MAP;
            }
            long mapPerfTime = System.currentTimeMillis();
            SparseArray<Rect> rectMap = createRectMap(context, bitmap.getWidth(),
                    bitmap.getHeight());
            ColorMap map = fillColorMap(rectMap, bitmap, flag);
            Logger.d(TAG, new StringBuilder(128)
                    .append("generate ColorMap <").append(flag).append(">")
                    .append(" consume:").append(System.currentTimeMillis() - mapPerfTime)
                    .append(map.toString())
                    .toString());
            return map;
        }

        /**
         * Tries the single-colour shortcut first; otherwise it visits the areas in ascending key
         * order, since SparseArray keeps keys sorted. AREA_NONE gets a LIGHT_PAIR copy, AREA_FULL
         * the picker result for the whole bitmap, AREA_TOP_MASK a lightness-based pair with shadow
         * params, and other keys the picker result for their rectangle.
         */
        private static ColorMap fillColorMap(SparseArray<Rect> rects, Bitmap bmp, String bmpId) {
            ColorMap monochromeMap = tryMonochromeMap(rects, bmp, bmpId).orElse(null);
            if (monochromeMap != null) {
                return monochromeMap;
            }
            ColorMap map = new ColorMap();
            for (int i = 0, size = rects.size(); i < size; ++i) {
                int key = rects.keyAt(i);
                Rect rect = rects.get(key);
                switch (key) {
                    case AREA_NONE:
                        map.put(key, LIGHT_PAIR.clone());
                        break;
                    case AREA_FULL:
                        ColorPair pair = ColorPair.fromPickedColor(HwColorPicker.processBitmap(bmp));
                        map.put(key, pair);
                        break;
                    case AREA_TOP_MASK:
                        // An empty rectangle is skipped, leaving the key absent, so ColorMap.get
                        // returns a DEFAULT_PAIR copy for it.
                        if (rect.isEmpty()) {
                            break;
                        }
                        ColorPair pairTopMask = computeTopMaskPair(bmp, rect, bmpId);
                        map.put(key, updatePairColor(pairTopMask, bmp, rect));
                        break;
                    default:
                        if (rect.isEmpty()) {
                            break;
                        }
                        map.put(key, ColorPair.fromPickedColor(HwColorPicker.processBitmap(bmp, rect)));
                        break;
                }
            }
            return map;
        }

        /**
         * Area rectangles in bitmap pixels. AREA_TOP_MASK uses computeMaskRect with isTop false,
         * the band below the status bar, and AREA_BOTTOM_MASK uses isTop true, the band at the
         * window's bottom. Both pass -1 to get the tallest band, and both are clipped to the
         * bitmap.
         */
        private static SparseArray<Rect> createRectMap(Context context, int width, int height) {
            SparseArray<Rect> rectMap = new SparseArray<>();
            rectMap.put(AREA_FULL, createRect(width, height));
            // item none-needed
            rectMap.put(AREA_NONE, new Rect());
            // for magazine toolbox
            rectMap.put(AREA_TOP_MASK, clipRect(computeMaskRect(width, height, false, -1), width, height));
            rectMap.put(AREA_BOTTOM_MASK, clipRect(computeMaskRect(width, height, true, -1), width, height));
            rectMap.put(AREA_MENU, createMenuRect(context, width));
            return rectMap;
        }

        /**
         * Classifies the cropped band with computeColorType. TYPE_DARK and TYPE_LIGHT, returned
         * for darker dominant clusters, get the white LIGHT_PAIR text. The two strong types,
         * returned for bright dominant clusters, get the black DARK_PAIR text, and undefined gets
         * DEFAULT_PAIR.
         */
        private static ColorPair computeTopMaskPair(Bitmap bmp, Rect topMask, String bmpId) {
            Bitmap copyTopMask = PicColorUtils.cropBitmap(bmp, topMask);
            int topColorType = computeColorType(copyTopMask, bmpId);
            Logger.w(TAG, "RECT_TOP_MASK_AREA " + bmpId + " TYPE: " + topColorType);
            ColorPair pair;
            switch (topColorType) {
                case TYPE_DARK:
                case TYPE_LIGHT:
                    pair = LIGHT_PAIR.clone();
                    break;
                case TYPE_DARK_STRONG:
                case TYPE_LIGHT_STRONG:
                    pair = DARK_PAIR.clone();
                    break;
                default:
                    pair = DEFAULT_PAIR.clone();
                    break;
            }
            // Returns another new ColorPair, so the result never shares an instance with the
            // templates.
            return new ColorPair(pair.getFgColor(),
                    pair.getBgColor(), pair.getShadowColor(), pair.getState());
        }

        /**
         * Classifies the whole bitmap once, and only TYPE_LIGHT produces a map; computeColorType
         * returns it only when the picker finds no second cluster and the dominant L is at most
         * 45. AREA_NONE then gets its own LIGHT_PAIR copy, while default keys store one shared
         * LIGHT_PAIR copy. AREA_TOP_MASK stores that same instance after updatePairColor adds
         * shadow params, so those params show through every key sharing it.
         */
        private static Optional<ColorMap> tryMonochromeMap(SparseArray<Rect> rects, Bitmap bmp, String bmpId) {
            Bitmap copy = PicColorUtils.copyWholeBitmap(bmp);
            int topColorType = computeColorType(copy, bmpId);
            ColorPair universalColorPair = LIGHT_PAIR.clone();
            if (topColorType == TYPE_LIGHT_STRONG) {
                universalColorPair = DARK_PAIR.clone();
            }
            if (topColorType != TYPE_LIGHT) {
                return Optional.empty();
            }
            ColorMap map = new ColorMap();
            for (int i = 0, size = rects.size(); i < size; ++i) {
                int key = rects.keyAt(i);
                switch (key) {
                    case AREA_NONE:
                        map.put(key, LIGHT_PAIR.clone());
                        break;
                    case AREA_TOP_MASK:
                        map.put(key, updatePairColor(universalColorPair, bmp, rects.get(key)));
                        break;
                    default:
                        map.put(key, universalColorPair);
                        break;
                }
            }
            return Optional.ofNullable(map);
        }

        /**
         * Mutates and returns the pair passed in. With blur enabled, as isBlurEnabled always
         * reports, its shadow params are derived from the crop of bounds; a null pair, crop or
         * bounds leaves the pair unchanged.
         */
        private static ColorPair updatePairColor(ColorPair pair, Bitmap original, Rect bounds) {
            Bitmap crop = PicColorUtils.cropBitmap(original, bounds);
            if (pair == null || crop == null || bounds == null) {
                Logger.w(TAG, "block:" + "updatePairColor is null");
                return pair;
            }
            if (isBlurEnabled()) {
                pair.setShadowParams(TextColorStyle.fromBitmap(crop));
            } else {
                // reset shadow params
                pair.setShadowParams(null);
            }
            return pair;
        }

        /**
         * A stored pair is returned by reference, not copied. A missing key, or the feature switch
         * being off, yields a fresh DEFAULT_PAIR copy, so callers never get null.
         */
        @Override
        public ColorPair get(int key) {
            if (!isFeatureEnabled()) {
                return DEFAULT_PAIR.clone();
            }
            ColorPair pair = super.get(key);
            return pair == null ? DEFAULT_PAIR.clone() : pair;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("ColorMap:");
            for (int i = 0, size = size(); i < size; ++i) {
                sb.append(" K").append("<").append(keyAt(i)).append(">");
                sb.append(" V").append("<").append(valueAt(i)).append(">;");
            }
            return sb.toString();
        }
    }

}
