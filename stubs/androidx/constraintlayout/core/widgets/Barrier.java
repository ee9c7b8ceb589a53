// Stand-in for androidx constraintlayout core Barrier: a small working replacement (a line placed at the
// outermost side of the widgets it references).
package androidx.constraintlayout.core.widgets;

import java.util.Arrays;

public class Barrier extends ConstraintWidget {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    public ConstraintWidget[] mWidgets = new ConstraintWidget[4];
    public int mWidgetsCount = 0;
    private int mBarrierType = LEFT;
    private boolean mAllowsGoneWidget = true;
    private int mMargin = 0;

    public Barrier() {
    }

    public void add(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        if (mWidgetsCount + 1 > mWidgets.length) {
            mWidgets = Arrays.copyOf(mWidgets, mWidgets.length * 2);
        }
        mWidgets[mWidgetsCount++] = widget;
    }

    public void removeAllIds() {
        mWidgetsCount = 0;
        Arrays.fill(mWidgets, null);
    }

    public int getBarrierType() {
        return mBarrierType;
    }

    public void setBarrierType(int barrierType) {
        mBarrierType = barrierType;
    }

    public boolean getAllowsGoneWidget() {
        return mAllowsGoneWidget;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        mAllowsGoneWidget = allowsGoneWidget;
    }

    public int getMargin() {
        return mMargin;
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }
}
