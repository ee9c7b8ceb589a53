// Stand-in for androidx ConstraintLayout: a small working replacement. Each side of a child can be tied to a
// side of the parent or of a sibling (layout_constraint*_to*Of with a margin); a child tied on both sides of an
// axis is placed between them by its bias, or stretched between them when its size is 0dp (match constraint).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ------------------------------------------------------------------ measuring and solving

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        // first measure what does not depend on the constraints
        int maxRight = 0;
        int maxBottom = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            int availW = widthMode == MeasureSpec.UNSPECIFIED ? 0 : width - getPaddingLeft() - getPaddingRight();
            int availH = heightMode == MeasureSpec.UNSPECIFIED ? 0 : height - getPaddingTop() - getPaddingBottom();
            child.measure(childSpec(lp.width, availW - lp.leftMargin - lp.rightMargin, widthMode),
                    childSpec(lp.height, availH - lp.topMargin - lp.bottomMargin, heightMode));
            maxRight = Math.max(maxRight, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxBottom = Math.max(maxBottom, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            int desired = maxRight + getPaddingLeft() + getPaddingRight();
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, desired) : desired;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int desired = maxBottom + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, desired) : desired;
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        solve(width, height, true);
        solve(width, height, false);
        if (heightMode != MeasureSpec.EXACTLY) {
            // wrap the content: the lowest solved bottom decides
            int bottom = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    bottom = Math.max(bottom, lp.solvedBottom + lp.bottomMargin);
                }
            }
            int desired = bottom + getPaddingBottom();
            int wrapped = heightMode == MeasureSpec.AT_MOST ? Math.min(MeasureSpec.getSize(heightMeasureSpec), desired) : desired;
            if (wrapped != height) {
                height = Math.max(wrapped, getSuggestedMinimumHeight());
                solve(width, height, false);
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int childSpec(int dimension, int available, int parentMode) {
        if (dimension > 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (dimension == LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        }
        if (parentMode == MeasureSpec.UNSPECIFIED || available <= 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    /** Resolves one axis for every child, pass after pass, until nothing more can be placed. */
    private void solve(int width, int height, boolean horizontal) {
        int count = getChildCount();
        boolean[] done = new boolean[count];
        int solved = 0;
        for (int pass = 0; pass <= count && solved < count; pass++) {
            boolean progress = false;
            for (int i = 0; i < count; i++) {
                if (done[i]) {
                    continue;
                }
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (place(child, lp, width, height, horizontal, pass == count)) {
                    done[i] = true;
                    solved++;
                    progress = true;
                }
            }
            if (!progress && pass < count) {
                pass = count - 1; // last pass places the rest from what is known
            }
        }
    }

    /** Position of a target side along the axis, or MIN_VALUE when that sibling is not placed yet. */
    private int target(int id, boolean endSide, boolean horizontal, int width, int height) {
        if (id == LayoutParams.PARENT_ID) {
            if (horizontal) {
                return endSide ? width - getPaddingRight() : getPaddingLeft();
            }
            return endSide ? height - getPaddingBottom() : getPaddingTop();
        }
        View view = findViewById(id);
        if (view == null || view.getParent() != this) {
            return Integer.MIN_VALUE;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (horizontal ? !lp.hSolved : !lp.vSolved) {
            return Integer.MIN_VALUE;
        }
        if (horizontal) {
            return endSide ? lp.solvedRight : lp.solvedLeft;
        }
        return endSide ? lp.solvedBottom : lp.solvedTop;
    }

    private boolean place(View child, LayoutParams lp, int width, int height, boolean horizontal, boolean force) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int startId;
        boolean startToEnd;
        int endId;
        boolean endToEnd;
        if (horizontal) {
            int leftToLeft = rtl ? firstSet(lp.endToEnd, lp.leftToLeft) : firstSet(lp.startToStart, lp.leftToLeft);
            int leftToRight = rtl ? firstSet(lp.endToStart, lp.leftToRight) : firstSet(lp.startToEnd, lp.leftToRight);
            int rightToRight = rtl ? firstSet(lp.startToStart, lp.rightToRight) : firstSet(lp.endToEnd, lp.rightToRight);
            int rightToLeft = rtl ? firstSet(lp.startToEnd, lp.rightToLeft) : firstSet(lp.endToStart, lp.rightToLeft);
            startId = leftToLeft != LayoutParams.UNSET ? leftToLeft : leftToRight;
            startToEnd = leftToLeft == LayoutParams.UNSET && leftToRight != LayoutParams.UNSET;
            endId = rightToRight != LayoutParams.UNSET ? rightToRight : rightToLeft;
            endToEnd = rightToRight != LayoutParams.UNSET;
        } else {
            startId = lp.topToTop != LayoutParams.UNSET ? lp.topToTop : lp.topToBottom;
            startToEnd = lp.topToTop == LayoutParams.UNSET && lp.topToBottom != LayoutParams.UNSET;
            endId = lp.bottomToBottom != LayoutParams.UNSET ? lp.bottomToBottom : lp.bottomToTop;
            endToEnd = lp.bottomToBottom != LayoutParams.UNSET;
        }
        int startMargin = horizontal ? lp.leftMargin : lp.topMargin;
        int endMargin = horizontal ? lp.rightMargin : lp.bottomMargin;
        int startPos = startId == LayoutParams.UNSET ? Integer.MIN_VALUE : target(startId, startToEnd, horizontal, width, height);
        int endPos = endId == LayoutParams.UNSET ? Integer.MIN_VALUE : target(endId, endToEnd, horizontal, width, height);
        boolean waitStart = startId != LayoutParams.UNSET && startPos == Integer.MIN_VALUE;
        boolean waitEnd = endId != LayoutParams.UNSET && endPos == Integer.MIN_VALUE;
        if ((waitStart || waitEnd) && !force) {
            return false;
        }
        if (waitStart) {
            startId = LayoutParams.UNSET;
        }
        if (waitEnd) {
            endId = LayoutParams.UNSET;
        }
        boolean gone = child.getVisibility() == GONE;
        int size = gone ? 0 : (horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight());
        int dimension = horizontal ? lp.width : lp.height;
        int from;
        if (startId != LayoutParams.UNSET && endId != LayoutParams.UNSET) {
            int a = startPos + startMargin;
            int b = endPos - endMargin;
            if (dimension == 0 && !gone) {
                size = Math.max(0, b - a);
                from = a;
                remeasure(child, lp, horizontal, size);
            } else {
                float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
                if (horizontal && rtl) {
                    bias = 1 - bias;
                }
                from = (int) (a + (b - a - size) * bias + 0.5f);
            }
        } else if (startId != LayoutParams.UNSET) {
            from = startPos + startMargin;
        } else if (endId != LayoutParams.UNSET) {
            from = endPos - endMargin - size;
        } else {
            from = (horizontal ? getPaddingLeft() : getPaddingTop()) + startMargin;
        }
        if (horizontal) {
            lp.solvedLeft = from;
            lp.solvedRight = from + size;
            lp.hSolved = true;
        } else {
            lp.solvedTop = from;
            lp.solvedBottom = from + size;
            lp.vSolved = true;
        }
        return true;
    }

    private static int firstSet(int a, int b) {
        return a != LayoutParams.UNSET ? a : b;
    }

    private static void remeasure(View child, LayoutParams lp, boolean horizontal, int size) {
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (horizontal) {
            child.measure(exact, lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), lp.height == 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        } else {
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), exact);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.solvedLeft, lp.solvedTop, lp.solvedLeft + child.getMeasuredWidth(),
                    lp.solvedTop + child.getMeasuredHeight());
            lp.hSolved = false;
            lp.vSolved = false;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** A child's constraints: the ids of the views (or the parent, 0) its sides are tied to, and its biases. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        int solvedLeft;
        int solvedTop;
        int solvedRight;
        int solvedBottom;
        boolean hSolved;
        boolean vSolved;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                leftToLeft = lp.leftToLeft;
                leftToRight = lp.leftToRight;
                rightToLeft = lp.rightToLeft;
                rightToRight = lp.rightToRight;
                topToTop = lp.topToTop;
                topToBottom = lp.topToBottom;
                bottomToTop = lp.bottomToTop;
                bottomToBottom = lp.bottomToBottom;
                startToStart = lp.startToStart;
                startToEnd = lp.startToEnd;
                endToStart = lp.endToStart;
                endToEnd = lp.endToEnd;
                horizontalBias = lp.horizontalBias;
                verticalBias = lp.verticalBias;
            }
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) source;
                setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                setMarginStart(mlp.getMarginStart());
                setMarginEnd(mlp.getMarginEnd());
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) {
                return;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) {
                    continue;
                }
                switch (name) {
                    case "layout_constraintLeft_toLeftOf":
                        leftToLeft = ref(attrs, i);
                        break;
                    case "layout_constraintLeft_toRightOf":
                        leftToRight = ref(attrs, i);
                        break;
                    case "layout_constraintRight_toLeftOf":
                        rightToLeft = ref(attrs, i);
                        break;
                    case "layout_constraintRight_toRightOf":
                        rightToRight = ref(attrs, i);
                        break;
                    case "layout_constraintTop_toTopOf":
                        topToTop = ref(attrs, i);
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = ref(attrs, i);
                        break;
                    case "layout_constraintBottom_toTopOf":
                        bottomToTop = ref(attrs, i);
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = ref(attrs, i);
                        break;
                    case "layout_constraintStart_toStartOf":
                        startToStart = ref(attrs, i);
                        break;
                    case "layout_constraintStart_toEndOf":
                        startToEnd = ref(attrs, i);
                        break;
                    case "layout_constraintEnd_toStartOf":
                        endToStart = ref(attrs, i);
                        break;
                    case "layout_constraintEnd_toEndOf":
                        endToEnd = ref(attrs, i);
                        break;
                    case "layout_constraintHorizontal_bias":
                        horizontalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        break;
                    case "layout_constraintVertical_bias":
                        verticalBias = attrs.getAttributeFloatValue(i, 0.5f);
                        break;
                    default:
                        break;
                }
            }
            if (startToStart != UNSET || startToEnd != UNSET || endToStart != UNSET || endToEnd != UNSET) {
                resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        private static int ref(AttributeSet attrs, int index) {
            int res = attrs.getAttributeResourceValue(index, UNSET);
            if (res != UNSET) {
                return res;
            }
            String value = attrs.getAttributeValue(index);
            if ("parent".equals(value)) {
                return PARENT_ID;
            }
            return attrs.getAttributeIntValue(index, UNSET);
        }
    }
}
