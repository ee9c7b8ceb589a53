package unnamed;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

/**
 * The "ease-in" timing function of style sheets: cubic-bezier(0.42, 0, 1, 1).
 */
public class EaseInInterpolator extends HwCubicBezierInterpolator {
    public EaseInInterpolator() {
        super(0.42f, 0f, 1f, 1f);
    }
}
