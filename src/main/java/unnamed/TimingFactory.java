/*
 * Maps a timing-function name to a new Android Interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class TimingFactory {
    private static final String TAG = "QTimingFactory";

    public static Interpolator createInterpolator(String name) {
        Interpolator interpolator;
        // A null name throws NullPointerException from the string switch. Unknown names fall back
        // to a linear interpolator, the same as "linear". Each call returns a new instance.
        switch (name) {
            case "ease":
                interpolator = new EaseInterpolator();
                break;
            case "ease-in":
                interpolator = new EaseInInterpolator();
                break;
            case "ease-out":
                interpolator = new EaseOutInterpolator();
                break;
            case "ease-in-out":
                interpolator = new EaseInOutInterpolator();
                break;
            case "linear":
                interpolator = new LinearInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }
        return interpolator;
    }
}
