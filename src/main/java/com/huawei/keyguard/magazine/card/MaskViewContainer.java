/*
 * Holds two gradient mask views, found by id once inflation finishes, and recolours them. One is a
 * description mask used for the toolbox and description area; the other is a text mask behind
 * description text, used for two card ids. Each color array scales the given color's own alpha by
 * a factor per stop and is passed with a stop array of the same length to the mask view. Each
 * update method returns early when its mask view was not found, so none of them take effect before
 * onFinishInflate.
 */
package com.huawei.keyguard.magazine.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.keyguard.view.GradientShadowView;
import com.huawei.magazine.R;

import java.util.Objects;

import unnamed.ColorUtils;
import unnamed.Logger;
import unnamed.ViewUtils;

/**
 * 锁屏壁纸定制背景色遮罩视图容器
 *
 */
public class MaskViewContainer extends RelativeLayout {
    private static final String TAG = "MaskViewContainer";

    public static final int MODE_NONE = 0;

    public static final int MODE_SHORT = 2;

    public static final int MODE_FULL = 3;

    private static final String CARD_ID_INFO5 = "new-info5";

    private static final String CARD_ID_INFO6 = "new-info6";

    /**
     * 描述文本卡片透明度设置
     */
    private static final float[] DESC_MASK_STOPS = new float[] {0, 0.2f, 0.4f};

    /**
     * 工具卡片透明度设置
     */
    private static final float[] BOTTOM_MASK_STOPS = new float[] {0, 0.6f, 1};

    /**
     * Info5 描述文本遮罩透明度
     */
    private static final float[] INFO5_TEXT_STOPS = new float[] {0, 0.6f, 0.9f};

    /**
     * Info6 描述文本遮罩透明度
     */
    private static final float[] INFO6_TEXT_STOPS = new float[] {0, 0.7f};

    /**
     * 默认描述文本遮罩透明度设置
     */
    private static final float[] TEXT_MASK_STOPS = new float[] {0, 0.5f, 1};

    /**
     * Info6 描述文本遮罩透明度 V2
     */
    private static final float[] INFO6_TEXT_STOPS_V2 = new float[] {0, 1};

    private GradientShadowView descriptionMaskView = null;

    private GradientShadowView textMaskView = null;

    private GradientShadowView currentMaskView = null;

    /**
     * The mode last passed to updateDescriptionMask, reset to MODE_NONE when the mask is hidden.
     */
    private int mode = MODE_NONE;

    public MaskViewContainer(Context context) {
        super(context);
    }

    public MaskViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * updateBottomMaskView
     *
     * @param color 颜色值
     */
    public void updateBottomMask(int color) {
        if (descriptionMaskView == null) {
            Logger.warn(TAG, "updateBottomMaskView mDescriptionMaskView == null");
            return;
        }
        // Builds three colors from the given color, with its alpha scaled by 0, 0.2 and 0.4. An
        // opaque color gives alphas 0, 51 and 102.
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorUtils.withAlpha(color, (int) (DESC_MASK_STOPS[i] * Color.alpha(color)));
        }
        ViewUtils.setViewVisibility(descriptionMaskView, View.VISIBLE);
        Context context = getContext();
        descriptionMaskView.updateLayout(false,
                context.getResources().getDimensionPixelSize(R.dimen.toolbox_background_mask_height));
        // The three colors go with the three BOTTOM_MASK_STOPS values 0, 0.6 and 1.
        descriptionMaskView.setGradient(colors, BOTTOM_MASK_STOPS);
    }

    /**
     * updateDescriptionMaskView
     *
     * @param mode 工具卡片模式
     * @param alphaAngle 透明角
     * @param height 遮罩高度
     */
    public void updateDescriptionMask(int mode, int alphaAngle, int height) {
        // A non-positive height, or a missing description mask, hides the mask and resets the
        // mode. A positive height shows it, with the full layout only for MODE_FULL, and fades it
        // in from transparent over 300 ms.
        currentMaskView = height > 0 ? descriptionMaskView : null;
        if (currentMaskView == null) {
            this.mode = MODE_NONE;
            ViewUtils.setViewVisibility(this.descriptionMaskView, View.GONE);
            return;
        }

        ViewUtils.setViewVisibility(this.descriptionMaskView, View.VISIBLE);
        this.mode = mode;
        currentMaskView.updateLayout(mode == MODE_FULL, height);
        currentMaskView.updateGradient(false, alphaAngle);
        ObjectAnimator.ofFloat(descriptionMaskView, "alpha", 0F, 1F).setDuration(300).start();
    }

    public void updateTextMask(String cardId, int textMaskColor) {
        // The placeholder id is rejected before the switch.
        if (Objects.equals(cardId, "empty_card_id")) {
            Logger.warn(TAG, "updateTextMaskView cardId is empty!");
            return;
        }

        float[] textStops;
        // cardId must not be null, because a switch on a null String throws NullPointerException.
        // Ids other than the two info cards leave the mask unchanged.
        switch (cardId) {
            case CARD_ID_INFO5:
                textStops = INFO5_TEXT_STOPS;
                break;
            case CARD_ID_INFO6:
                textStops = INFO6_TEXT_STOPS;
                // Info6 ignores the given color and uses opaque black, so its alphas are 0 and
                // 178, which is 0.7 * 255 truncated.
                textMaskColor = Color.parseColor("#000000");
                break;
            default:
                Logger.debug(TAG, "cardId not match text mask view");
                return;
        }

        // Following the log, -1 is read as no color. Info6 never reaches this check with -1, since
        // its color was replaced above.
        if (textMaskColor == -1) {
            Logger.warn(TAG, "updateTextMaskView textMaskColor is empty!");
            return;
        }
        if (textMaskView == null) {
            Logger.warn(TAG, "updateTextMaskView mTextMaskView == null");
            return;
        }

        // One color per text stop: info5 gets three and info6 gets two.
        int[] colors = new int[textStops.length];
        int alpha = Color.alpha(textMaskColor);
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorUtils.withAlpha(textMaskColor, (int) (textStops[i] * alpha));
        }

        ViewUtils.setViewVisibility(textMaskView, View.VISIBLE);
        Context context = getContext();
        // 描述文本背景色遮罩区高度
        int maskHeight = CARD_ID_INFO6.equals(cardId)
                ? context.getResources().getDimensionPixelSize(R.dimen.description_text_background_mask_height_v2)
                : context.getResources().getDimensionPixelSize(R.dimen.description_text_background_mask_height);

        // Each stop array matches its color count: two entries for info6 and three for info5.
        float[] stops = CARD_ID_INFO6.equals(cardId) ? INFO6_TEXT_STOPS_V2 : TEXT_MASK_STOPS;
        textMaskView.updateLayout(false, maskHeight);
        textMaskView.setGradient(colors, stops);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化描述卡片背景色遮罩视图
        descriptionMaskView = this.findViewById(R.id.mask_description);
        // 初始化描述文本卡背景色遮罩视图
        textMaskView = this.findViewById(R.id.mask_text);
    }

}
