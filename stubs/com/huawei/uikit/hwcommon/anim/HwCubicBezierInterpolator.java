// Stand-in for the widget library's cubic Bezier interpolator: a small working replacement (the curve from (0,0) to (1,1)
// through the two control points; x is solved for t by Newton steps, then y is read).
package com.huawei.uikit.hwcommon.anim;

import android.view.animation.Interpolator;

public class HwCubicBezierInterpolator implements Interpolator {
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    private static float derivative(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * p1 + 6 * u * t * (p2 - p1) + 3 * t * t * (1 - p2);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0) {
            return 0;
        }
        if (input >= 1) {
            return 1;
        }
        float t = input;
        for (int i = 0; i < 8; i++) {
            float x = bezier(t, x1, x2) - input;
            if (Math.abs(x) < 1e-5f) {
                break;
            }
            float d = derivative(t, x1, x2);
            if (Math.abs(d) < 1e-6f) {
                break;
            }
            t -= x / d;
        }
        if (t < 0 || t > 1) {
            float lo = 0;
            float hi = 1;
            t = input;
            for (int i = 0; i < 30; i++) {
                float x = bezier(t, x1, x2);
                if (x < input) {
                    lo = t;
                } else {
                    hi = t;
                }
                t = (lo + hi) / 2;
            }
        }
        return bezier(t, y1, y2);
    }
}
