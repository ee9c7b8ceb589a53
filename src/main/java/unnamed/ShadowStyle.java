package unnamed;

/**
 * 卡片阴影样式数据类
 */
public class ShadowStyle {
    /**
     * 阴影默认颜色
     */
    private static final int DEFAULT_COLOR = 0x0C000000;

    /**
     * 阴影默认设置缩放视图x轴系数
     */
    private static final float DEFAULT_SCALE_X = 1;

    /**
     * 阴影默认不透明度
     */
    private static final float DEFAULT_ALPHA = 0.9f;

    /**
     * 阴影默认设置缩放视图y轴系数
     */
    private static final float DEFAULT_SCALE_Y = 1;

    /**
     * 阴影模糊半径默认大小
     */
    private static final float DEFAULT_RADIUS = 12;

    /**
     * 是否使能阴影效果
     */
    private boolean enabled = true;

    /**
     * 阴影颜色
     */
    private int color = DEFAULT_COLOR;

    /**
     * 阴影模糊半径
     */
    private float radius = DEFAULT_RADIUS;

    /**
     * 阴影缩放视图x轴系数
     */
    private float scaleX = DEFAULT_SCALE_X;

    /**
     * 阴影缩放视图y轴系数
     */
    private float scaleY = DEFAULT_SCALE_Y;

    /**
     * 阴影不透明度
     */
    private float alpha = DEFAULT_ALPHA;

    /**
     * 获取阴影颜色
     *
     * @return 阴影颜色
     */
    public int getColor() {
        // Defaults to ARGB 0x0C000000, which is black at alpha 12 of 255, about 5%.
        return color;
    }

    /**
     * 获取阴影模糊半径大小
     *
     * @return 模糊半径大小
     */
    public float getRadius() {
        // Defaults to 12. No unit conversion is applied here.
        return radius;
    }

    /**
     * 获取缩放视图x轴系数
     *
     * @return 缩放x轴系数
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * 获取缩放视图y轴系数
     *
     * @return 缩放y轴系数
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * 获取阴影不透明度
     *
     * @return 阴影不透明度
     */
    public float getAlpha() {
        // Defaults to 0.9. This value is separate from the alpha channel in the color.
        return alpha;
    }

    /**
     * 获取是否开启阴影效果
     *
     * @return true使能阴影，false未使能
     */
    public boolean isEnabled() {
        // Shadows are enabled unless setEnabled(false) is called.
        return enabled;
    }

    /**
     * 设置缩放视图x轴系数
     *
     * @param scaleX 缩放视图x轴系数
     */
    public void setScaleX(float scaleX) {
        // The setters store values as given, with no range check or clamping.
        this.scaleX = scaleX;
    }

    /**
     * 设置阴影颜色
     *
     * @param color 阴影颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置阴影模糊半径
     *
     * @param radius 阴影模糊半径
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * 设置缩放视图y轴系数
     *
     * @param scaleY 缩放视图y轴系数
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * 设置阴影不透明度
     *
     * @param alpha 阴影不透明度
     */
    public void setAlpha(float alpha) {
        // Not clamped to 0–1.
        this.alpha = alpha;
    }

    /**
     * 设置是否使能阴影效果
     *
     * @param enabled true使能，false未使能
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
