/*
 * Sizes card views to the screen and styles them: it parses colour strings, paints a bottom
 * gradient and loads a main picture into a RelativeLayout background. setMainPicStyle starts an
 * asynchronous Glide bitmap load and records the requested URL per layout in MAIN_PIC_URLS. When
 * the bitmap arrives, it is applied only if that URL is still the latest for the layout. The
 * layout is then resized through applyMainPic, resizeLayout and computeCardSize before the bitmap
 * becomes its background.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.huawei.interactivemedia.commerce.card.R;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * UI公共类
 */
public class CardUiUtils {
    /** log of CardUiUtils */
    private static final String TAG = "CardUiUtils";

    /**
     * 没有颜色
     */
    public static final int NO_COLOR = -1;

    /**
     * 默认缩放大小
     */
    public static final float DEFAULT_SCALE = 1f;

    /**
     * 渐变背景圆角半径（dp）
     */
    private static final int GRADIENT_RADIUS = 16;

    /**
     * 卡片左右边距（dp）
     */
    private static final int MARGIN_DP = 32;

    /**
     * 卡片圆角半径（dp）
     */
    private static final int CORNER_RADIUS = 16;

    /**
     * 列数
     */
    private static final int COLUMN_COUNT = 6;

    /**
     * The URL last asked for each main layout, so that an earlier load finishing late is dropped.
     */
    private static final Map<RelativeLayout, String> MAIN_PIC_URLS = new WeakHashMap<>();

    /**
     * Derives the layout size from the bitmap's aspect ratio. A ratio within 1e-6 of zero falls
     * back to DEFAULT_SCALE (1), which keeps computeCardSize from dividing by zero and gives a
     * square card. The view's existing layout params are changed in place, so the view must
     * already have params.
     */
    private static void resizeLayout(Context context, Bitmap resource, RelativeLayout bgImage) {
        float picWidthHeightScale = AppUtils.getAspectRatio(resource);

        if (Math.abs(picWidthHeightScale) < 1e-6) {
            picWidthHeightScale = DEFAULT_SCALE;
        }

        Pair<Integer, Integer> picSize = computeCardSize(context, picWidthHeightScale);
        ViewGroup.LayoutParams layoutParam = bgImage.getLayoutParams();
        layoutParam.width = picSize.first;
        layoutParam.height = picSize.second;
        bgImage.setLayoutParams(layoutParam);
    }

    /**
     * createGradientColors
     *
     * @param color 背景颜色
     */
    private static int[] createGradientColors(int color) {
        // 0%
        int startColor = ColorUtils.withAlpha(color, 0x00);
        // 70%
        int firstColor = ColorUtils.withAlpha(color, 180);
        // 100%
        int endColor = ColorUtils.withAlpha(color, (int) (0xff));
        // GradientDrawable spaces the four colours evenly from top to bottom: transparent, alpha
        // 180 of 255, then opaque twice. The bottom third of the layout is therefore solid colour.
        return new int[] {startColor, firstColor, endColor, endColor};
    }

    /**
     * 根据屏幕宽度和图片的宽长比，计算图片的长、宽尺寸
     *
     * @param context  带入对应display metrics的上下文信息
     * @param scaledFactor （宽度/高度）
     * @return 图片的长、宽尺寸
     */
    public static Pair<Integer, Integer> computeCardSize(Context context, float scaledFactor) {
        int width;
        // && binds tighter than ||, so the column width applies when the lock-screen rotation
        // override is on, or when the device is both a fold screen and folded.
        if (AppUtils.isLockScreenRotOverride() || FoldScreenUtils.isFoldScreen() && FoldScreenUtils.isFolded()) {
            width = AppUtils.getColumnWidth(context, COLUMN_COUNT);
        } else {
            // Example: on a 1080 px wide screen where 32 dp is 96 px, the width is 1080 - 2 * 96 =
            // 888 px.
            width = context.getResources().getDisplayMetrics().widthPixels
                    - (CommerceDeviceUtils.dpToPx(context, MARGIN_DP) * 2);
        }
        // The height is the width divided by the width/height ratio, truncated toward zero; for
        // example, 888 px at a ratio of 2.0 gives 444 px.
        int height = (int) (width / scaledFactor);
        return new Pair<>(width, height);
    }

    /**
     * parse color value from color string
     *
     * @param colorString color string
     * @return parsed color
     */
    public static int parseColorValue(String colorString) {
        // Returns NO_COLOR (-1) both for an empty string and for any string Color.parseColor
        // throws on; the failing string is logged.
        if (TextUtils.isEmpty(colorString)) {
            CommerceCardLogger.INSTANCE.warn(TAG, "colorString is empty");
            return NO_COLOR;
        }

        int colorValue = NO_COLOR;
        try {
            colorValue = Color.parseColor(colorString);
        } catch (Exception e) {
            CommerceCardLogger.INSTANCE.warn(TAG, "parseColorValue exception:" + colorString);
        }
        return colorValue;
    }

    public static void setCardBottomGradient(Context context, LinearLayout linearLayout, int color) {
        if (context == null) {
            CommerceCardLogger.INSTANCE.warn(TAG, "setCardBottomGradient context is null");
            return;
        }
        if (linearLayout == null) {
            CommerceCardLogger.INSTANCE.warn(TAG, "setCardBottomGradient linearLayout is null");
            return;
        }
        // The cast requires the layout to sit inside a RelativeLayout, since it pins the layout to
        // its parent's bottom.
        RelativeLayout.LayoutParams preciseParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        preciseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(preciseParams);
        // With NO_COLOR, the layout is still pinned to the bottom, but its current background is
        // left untouched.
        if (color != NO_COLOR) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    createGradientColors(color));
            gradientDrawable.setCornerRadius(CommerceDeviceUtils.dpToPx(context, GRADIENT_RADIUS));
            linearLayout.setBackground(gradientDrawable);
        }
    }

    /**
     * 设置主图样式
     *
     * @param context      上下文
     * @param mainPicUrl String 主图的URL
     * @param mainLayout    mainPic
     */
    public static void setMainPicStyle(Context context, String mainPicUrl, RelativeLayout mainLayout) {
        if (context == null) {
            CommerceCardLogger.INSTANCE.warn(TAG, "setMainPicStyle context is null");
            return;
        }

        if (mainLayout == null) {
            CommerceCardLogger.INSTANCE.warn(TAG, "setMainPicStyle mainLayout is null");
            return;
        }

        // An empty URL is only logged; the load below still runs with it.
        if (TextUtils.isEmpty(mainPicUrl)) {
            CommerceCardLogger.INSTANCE.warn(TAG, "setMainPicStyle mainPicUrl is null or empty");
        }

        RequestOptions requestOptions = new RequestOptions();

        // The bitmap is downsampled to a square of the dp_296 dimension and gets corners of
        // CORNER_RADIUS dp rounded before delivery.
        int defaultPlaceholder = context.getResources().getDimensionPixelSize(R.dimen.dp_296);
        requestOptions.placeholder(R.color.default_background_color)
                .override(defaultPlaceholder, defaultPlaceholder)
                .transform(new RoundedCornersTransformation(CommerceDeviceUtils.dpToPx(context, CORNER_RADIUS)));
        // The URL is recorded before the load starts, so a later call for the same layout
        // overwrites it and makes this load's callback drop its result. The weak keys do not keep
        // a discarded layout alive.
        MAIN_PIC_URLS.put(mainLayout, mainPicUrl);
        Glide.with(context)
                .asBitmap()
                .load(mainPicUrl)
                .apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable GlideTransition<? super Bitmap> transition) {
                        // Another URL was requested for this layout after this load began, so this
                        // bitmap is stale.
                        if (!Objects.equals(mainPicUrl, MAIN_PIC_URLS.get(mainLayout))) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);

                        // 按图片宽高比设置布局尺寸
                        applyMainPic(context, resource, mainLayout);

                        mainLayout.setBackground(bitmapDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // no need to implement but override
                    }
                });
    }

    /**
     * Only resizes the layout; the calling callback sets the background itself.
     */
    static void applyMainPic(Context context, Bitmap resource, RelativeLayout bgImage) {
        resizeLayout(context, resource, bgImage);
    }
}
