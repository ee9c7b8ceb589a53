package unnamed;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

/**
 * The "ease" timing function of style sheets: cubic-bezier(0.25, 0.1, 0.25, 1).
 */
public class EaseInterpolator extends HwCubicBezierInterpolator {
    public EaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
