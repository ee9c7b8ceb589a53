package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen a layout is shown on: its size in dp, density and orientation.
 */
public class LayoutEnvironment {
    private final int widthDp;
    private final int heightDp;
    private final float density;
    private final boolean landscape;

    public LayoutEnvironment(int widthDp, int heightDp, float density, boolean landscape) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.density = density;
        this.landscape = landscape;
    }

    /**
     * The environment of the context's screen now.
     */
    public static LayoutEnvironment of(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        return new LayoutEnvironment(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density), metrics.density,
                configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public float getDensity() {
        return density;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
