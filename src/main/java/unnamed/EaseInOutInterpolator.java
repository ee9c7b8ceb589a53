package unnamed;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

/**
 * The "ease-in-out" timing function of style sheets: cubic-bezier(0.42, 0, 0.58, 1).
 */
public class EaseInOutInterpolator extends HwCubicBezierInterpolator {
    public EaseInOutInterpolator() {
        super(0.42f, 0f, 0.58f, 1f);
    }
}
