// Stand-in for androidx constraintlayout core ConstraintAnchor: a small working replacement (one side of a
// widget, connected to a side of another widget with a margin).
package androidx.constraintlayout.core.widgets;

public class ConstraintAnchor {
    /** The sides an anchor can stand for. */
    public enum Type {
        NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
    }

    public final ConstraintWidget mOwner;
    public final Type mType;
    public ConstraintAnchor mTarget;
    public int mMargin = 0;
    int mGoneMargin = Integer.MIN_VALUE;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        mOwner = owner;
        mType = type;
    }

    public ConstraintWidget getOwner() {
        return mOwner;
    }

    public Type getType() {
        return mType;
    }

    public ConstraintAnchor getTarget() {
        return mTarget;
    }

    public boolean isConnected() {
        return mTarget != null;
    }

    /** The margin, or the gone margin when the target is gone and one is set. */
    public int getMargin() {
        if (mOwner.getVisibility() == ConstraintWidget.GONE) {
            return 0;
        }
        if (mGoneMargin != Integer.MIN_VALUE && mTarget != null && mTarget.mOwner.getVisibility() == ConstraintWidget.GONE) {
            return mGoneMargin;
        }
        return mMargin;
    }

    public void setGoneMargin(int goneMargin) {
        if (isConnected()) {
            mGoneMargin = goneMargin;
        }
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin) {
        return connect(toAnchor, margin, Integer.MIN_VALUE, false);
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, boolean forceConnection) {
        if (toAnchor == null) {
            reset();
            return true;
        }
        if (!forceConnection && !isValidConnection(toAnchor)) {
            return false;
        }
        mTarget = toAnchor;
        mMargin = Math.max(0, margin);
        mGoneMargin = goneMargin;
        return true;
    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null || anchor.mOwner == mOwner && anchor.mType == mType) {
            return false;
        }
        Type target = anchor.getType();
        switch (mType) {
            case LEFT:
            case RIGHT:
            case CENTER_X:
                return target == Type.LEFT || target == Type.RIGHT || target == Type.CENTER_X;
            case TOP:
            case BOTTOM:
            case CENTER_Y:
            case BASELINE:
                return target == Type.TOP || target == Type.BOTTOM || target == Type.CENTER_Y || target == Type.BASELINE;
            case CENTER:
                return target != Type.BASELINE && target != Type.CENTER_X && target != Type.CENTER_Y;
            default:
                return false;
        }
    }

    public void reset() {
        mTarget = null;
        mMargin = 0;
        mGoneMargin = Integer.MIN_VALUE;
    }

    @Override
    public String toString() {
        return mOwner.getDebugName() + ":" + mType.toString();
    }
}
