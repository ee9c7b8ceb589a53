package unnamed;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

/**
 * The "ease-out" timing function of style sheets: cubic-bezier(0, 0, 0.58, 1).
 */
public class EaseOutInterpolator extends HwCubicBezierInterpolator {
    public EaseOutInterpolator() {
        super(0f, 0f, 0.58f, 1f);
    }
}
