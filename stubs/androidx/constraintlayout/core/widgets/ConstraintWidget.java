// Stand-in for androidx constraintlayout core ConstraintWidget: a small working replacement (a box with its
// anchors, sizes, size rules, biases and the two runs that resolve it along each axis).
package androidx.constraintlayout.core.widgets;

import unnamed.HorizontalWidget;
import unnamed.VerticalWidget;

public class ConstraintWidget {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int MATCH_CONSTRAINT_SPREAD = 0;
    public static final int MATCH_CONSTRAINT_WRAP = 1;
    public static final int MATCH_CONSTRAINT_PERCENT = 2;
    public static final int MATCH_CONSTRAINT_RATIO = 3;

    /** How a widget's size is given along an axis. */
    public enum DimensionBehaviour {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    public final ConstraintAnchor mLeft = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public final ConstraintAnchor mTop = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public final ConstraintAnchor mRight = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public final ConstraintAnchor mBottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public final ConstraintAnchor mBaseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);

    public HorizontalWidget horizontalRun;
    public VerticalWidget verticalRun;

    public int mMatchConstraintMinWidth = 0;
    public int mMatchConstraintMaxWidth = 0;
    public float mMatchConstraintPercentWidth = 1;
    public int mMatchConstraintMinHeight = 0;
    public int mMatchConstraintMaxHeight = 0;
    public float mMatchConstraintPercentHeight = 1;
    public int mMatchConstraintDefaultWidth = MATCH_CONSTRAINT_SPREAD;
    public int mMatchConstraintDefaultHeight = MATCH_CONSTRAINT_SPREAD;

    ConstraintWidget mParent;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;
    private float mDimensionRatio = 0;
    private float mHorizontalBiasPercent = 0.5f;
    private float mVerticalBiasPercent = 0.5f;
    private int mVisibility = VISIBLE;
    private final DimensionBehaviour[] mListDimensionBehaviors = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    private Object mCompanionWidget;
    private String mDebugName;

    public ConstraintWidget() {
        horizontalRun = new HorizontalWidget(this);
        verticalRun = new VerticalWidget(this);
    }

    public ConstraintWidget(int width, int height) {
        this();
        mWidth = width;
        mHeight = height;
    }

    public ConstraintWidget getParent() {
        return mParent;
    }

    public void setParent(ConstraintWidget widget) {
        mParent = widget;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public void setX(int x) {
        mX = x;
    }

    public void setY(int y) {
        mY = y;
    }

    public void setOrigin(int x, int y) {
        mX = x;
        mY = y;
    }

    public int getWidth() {
        return mVisibility == GONE ? 0 : mWidth;
    }

    public int getHeight() {
        return mVisibility == GONE ? 0 : mHeight;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getLeft() {
        return mX;
    }

    public int getTop() {
        return mY;
    }

    public int getRight() {
        return mX + getWidth();
    }

    public int getBottom() {
        return mY + getHeight();
    }

    public float getDimensionRatio() {
        return mDimensionRatio;
    }

    public void setDimensionRatio(float ratio) {
        mDimensionRatio = ratio;
    }

    public float getHorizontalBiasPercent() {
        return mHorizontalBiasPercent;
    }

    public float getVerticalBiasPercent() {
        return mVerticalBiasPercent;
    }

    public void setHorizontalBiasPercent(float horizontalBiasPercent) {
        mHorizontalBiasPercent = horizontalBiasPercent;
    }

    public void setVerticalBiasPercent(float verticalBiasPercent) {
        mVerticalBiasPercent = verticalBiasPercent;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return mListDimensionBehaviors[HORIZONTAL];
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return mListDimensionBehaviors[VERTICAL];
    }

    public void setHorizontalDimensionBehaviour(DimensionBehaviour behaviour) {
        mListDimensionBehaviors[HORIZONTAL] = behaviour;
    }

    public void setVerticalDimensionBehaviour(DimensionBehaviour behaviour) {
        mListDimensionBehaviors[VERTICAL] = behaviour;
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        switch (anchorType) {
            case LEFT:
                return mLeft;
            case TOP:
                return mTop;
            case RIGHT:
                return mRight;
            case BOTTOM:
                return mBottom;
            case BASELINE:
                return mBaseline;
            default:
                return null;
        }
    }

    public void connect(ConstraintAnchor.Type constraintFrom, ConstraintWidget target, ConstraintAnchor.Type constraintTo, int margin) {
        getAnchor(constraintFrom).connect(target.getAnchor(constraintTo), margin);
    }

    public void setCompanionWidget(Object companion) {
        mCompanionWidget = companion;
    }

    public Object getCompanionWidget() {
        return mCompanionWidget;
    }

    public String getDebugName() {
        return mDebugName;
    }

    public void setDebugName(String name) {
        mDebugName = name;
    }

    public void reset() {
        mLeft.reset();
        mTop.reset();
        mRight.reset();
        mBottom.reset();
        mBaseline.reset();
        mParent = null;
        mX = 0;
        mY = 0;
        mWidth = 0;
        mHeight = 0;
        mDimensionRatio = 0;
        mHorizontalBiasPercent = 0.5f;
        mVerticalBiasPercent = 0.5f;
        mVisibility = VISIBLE;
        mListDimensionBehaviors[HORIZONTAL] = DimensionBehaviour.FIXED;
        mListDimensionBehaviors[VERTICAL] = DimensionBehaviour.FIXED;
    }

    @Override
    public String toString() {
        return (mDebugName != null ? "id: " + mDebugName + " " : "") + "(" + mX + ", " + mY + ") - (" + mWidth + " x " + mHeight + ")";
    }
}
