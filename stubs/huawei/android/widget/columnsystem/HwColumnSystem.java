// Stand-in for the platform's column system: a small working replacement (the responsive column grid of the
// window: 4 columns below 600dp, 8 below 840dp, else 12, with margins and gutters, and the width that a span
// of columns takes).
package huawei.android.widget.columnsystem;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    public static final int TYPE_DEFAULT = 0;

    private final Context context;
    private int columnType = TYPE_DEFAULT;
    private int widthPixels;
    private float density;

    public HwColumnSystem(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        density = metrics.density;
    }

    public int setColumnType(int type) {
        columnType = type;
        return getTotalColumnCount();
    }

    public int getColumnType() {
        return columnType;
    }

    public int updateConfigation(Context ctx, int width, int height, float newDensity) {
        widthPixels = width;
        density = newDensity > 0 ? newDensity : density;
        return getTotalColumnCount();
    }

    private float widthDp() {
        return widthPixels / Math.max(density, 0.1f);
    }

    public int getTotalColumnCount() {
        float dp = widthDp();
        if (dp < 600) {
            return 4;
        }
        return dp < 840 ? 8 : 12;
    }

    public int getMargin() {
        return (int) ((widthDp() < 600 ? 16 : 24) * density);
    }

    public int getGutter() {
        return (int) ((widthDp() < 600 ? 16 : 24) * density);
    }

    public float getSingleColumnWidth() {
        int columns = getTotalColumnCount();
        return (widthPixels - 2f * getMargin() - (columns - 1f) * getGutter()) / columns;
    }

    /** Width of a span of {@code count} columns with the gutters between them (clamped to the grid). */
    public float getColumnWidth(int count) {
        int columns = Math.max(1, Math.min(count, getTotalColumnCount()));
        return columns * getSingleColumnWidth() + (columns - 1) * getGutter();
    }

    public int getSuggestWidth() {
        return (int) getColumnWidth(getTotalColumnCount());
    }
}
