/*
 * Abstract base for one orientation's run of a ConstraintWidget in a dependency-graph layout
 * solver. It holds start and end DependencyNodes plus a dimension node, and subclasses supply
 * clear, apply, update, reset and computeResolution. dependOn and dependOnWithDimension wire edges
 * in both directions so resolution can propagate to dependents. resolveDualAnchors places start
 * and end once both anchor targets are resolved. Before that, it sizes match-constraint runs
 * through resolveDimension, which consults the widget's other-orientation run or its parent's run.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public abstract class WidgetRun implements Visitor {
    /**
     * Read by resolveDimension: 0 clamps the available space, 1 takes the smaller of the clamped
     * dimension-node size and the available space, 2 uses a percentage of the parent, and 3 uses
     * the ratio against the other orientation.
     */
    public int dimensionMode;

    ConstraintWidget widget;

    LinearSystem system;

    protected ConstraintWidget.DimensionBehaviour dimensionBehaviour;

    DimensionDependency dimension = new DimensionDependency(this);

    public int count = 0;

    boolean resolved = false;

    public DependencyNode start = new DependencyNode(this);

    public DependencyNode end = new DependencyNode(this);

    protected ResolutionType resolutionType = ResolutionType.NONE;

    RunGroup runGroup;

    enum ResolutionType {

        NONE,
        START,
        END,
        CENTER
    }

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    private void resolveDimension(int orientation, int targetSize) {
        ConstraintWidget parent;
        WidgetRun parentRun;
        DependencyNode parentDimension;
        int dimensionValue;
        switch (this.dimensionMode) {
            case 0:
                this.dimension.resolve(computeTargetSize(targetSize, orientation));
                return;
            case 1:
                int min = computeTargetSize(this.dimension.dimension, orientation);
                this.dimension.resolve(Math.min(min, targetSize));
                return;
            case 3:
                // size follows the other orientation through the widget's ratio
                parent = this.widget;
                // When both orientations are ratio-driven match constraints, neither can be
                // derived from the other here, so nothing resolves.
                if (parent.horizontalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && parent.horizontalRun.dimensionMode == 3 && parent.verticalRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && parent.verticalRun.dimensionMode == 3)
                    return;
                if (orientation == 0) {
                    parentRun = parent.verticalRun;
                } else {
                    parentRun = parent.horizontalRun;
                }
                // Example with ratio 2.0: a resolved vertical size of 100 gives a width of
                // (int)(100*2+0.5)=200. Going the other way, a resolved width of 200 gives a
                // height of 200/2=100.
                if (parentRun.dimension.resolved) {
                    float ratio = parent.getDimensionRatio();
                    if (orientation == 1) {
                        dimensionValue = (int)(parentRun.dimension.value / ratio + 0.5F);
                    } else {
                        dimensionValue = (int)(parentRun.dimension.value * ratio + 0.5F);
                    }
                    this.dimension.resolve(dimensionValue);
                    return;
                }
                // The dimension stays unresolved until the other orientation resolves.
                break;
            case 2:
                // size is a fraction of the parent widget's resolved size
                parent = this.widget.getParent();
                if (parent != null) {
                    if (orientation == 0) {
                        parentDimension = parent.horizontalRun.dimension;
                    } else {
                        parentDimension = parent.verticalRun.dimension;
                    }
                    if (parentDimension.resolved) {
                        ConstraintWidget widget = this.widget;
                        float ratio = (orientation == 0) ? widget.mMatchConstraintPercentWidth : widget.mMatchConstraintPercentHeight;
                        // Example: a parent width of 400 at percent 0.25 gives
                        // (int)(400*0.25+0.5)=100, which computeTargetSize then clamps.
                        dimensionValue = (int)(parentDimension.value * ratio + 0.5F);
                        this.dimension.resolve(computeTargetSize(dimensionValue, orientation));
                    }
                }
                // With no parent, or a parent size not yet resolved, the dimension is left
                // unresolved.
                return;
        }
    }

    @Override
    public void visit(Visitor visitor) {}

    protected final void dependOn(DependencyNode node, DependencyNode targetNode, int offset) {
        // Edges are recorded both ways, so targetNode can notify node when it resolves. The margin
        // is overwritten on each call, not accumulated.
        node.targets.add(targetNode);
        node.margin = offset;
        targetNode.dependents.add(node);
    }

    /**
     * Node gets two targets, targetNode and this run's dimension, and records factor and
     * dimensionDep for its margin. It is registered as a dependent of both targetNode and
     * dimensionDep, so resolving either one can trigger it.
     */
    protected final void dependOnWithDimension(DependencyNode node, DependencyNode targetNode, int factor, DimensionDependency dimensionDep) {
        node.targets.add(targetNode);
        node.targets.add(this.dimension);
        node.marginFactor = factor;
        node.marginDependency = dimensionDep;
        targetNode.dependents.add(node);
        dimensionDep.dependents.add(node);
    }

    abstract void clear();

    abstract void apply();

    abstract void update();

    abstract void reset();

    /**
     * Raises initSize to the widget's minimum for the orientation, then, if a positive maximum is
     * set, takes min(max, initSize). Examples: initSize 50 with min 80 and no max gives 80;
     * initSize 300 with max 200 gives 200.
     */
    protected final int computeTargetSize(int initSize, int orientation) {
        int dimension = initSize;
        if (orientation == 0) {
            int maxSize = this.widget.mMatchConstraintMaxWidth;
            dimension = Math.max(this.widget.mMatchConstraintMinWidth, dimension);
            if (maxSize > 0)
                dimension = Math.min(maxSize, initSize);
            if (dimension == initSize)
                return initSize;
        } else {
            int maxSize = this.widget.mMatchConstraintMaxHeight;
            dimension = Math.max(this.widget.mMatchConstraintMinHeight, dimension);
            if (maxSize > 0)
                dimension = Math.min(maxSize, initSize);
            if (dimension == initSize)
                return initSize;
        }
        return dimension;
    }

    /**
     * LEFT and RIGHT map to the target widget's horizontal start and end, TOP and BOTTOM to its
     * vertical ones, and BASELINE to the vertical baseline. No target or any other type gives
     * null.
     */
    protected final DependencyNode getTargetNode(ConstraintAnchor anchor) {
        if (anchor.mTarget == null)
            return null;
        ConstraintWidget target = anchor.mTarget.mOwner;
        switch (anchor.mTarget.mType) {
            default:
                return null;
            case LEFT:
                return target.horizontalRun.start;
            case TOP:
                return target.verticalRun.start;
            case RIGHT:
                return target.horizontalRun.end;
            case BOTTOM:
                return target.verticalRun.end;
            case BASELINE:
                break;
        }
        return target.verticalRun.baseline;
    }

    protected final DependencyNode getTargetNodeForOrientation(ConstraintAnchor anchor, int orientation) {
        if (anchor.mTarget == null)
            return null;
        ConstraintWidget target = anchor.mTarget.mOwner;
        // The run is chosen by the orientation argument, not by the anchor type, so a TOP target
        // with orientation 0 yields the horizontal start.
        WidgetRun targetRun = (orientation == 0) ? target.horizontalRun : target.verticalRun;
        switch (anchor.mTarget.mType) {
            default:
                return null;
            case LEFT:
            case TOP:
                return targetRun.start;
            case RIGHT:
            case BOTTOM:
                break;
        }
        return targetRun.end;
    }

    public long getResolvedValue() {
        // Zero until the dimension node resolves.
        return this.dimension.resolved ? this.dimension.value : 0L;
    }

    /**
     * Counts the targets of start and end that belong to another run. Returns true at two or more,
     * for example one external target on each side.
     */
    public boolean hasExternalDependencies() {
        int externalDependencies = 0;
        int i = 0, startCount = this.start.targets.size();
        while (i < startCount) {
            if (this.start.targets.get(i).run != this)
                externalDependencies++;
            i++;
        }
        int j = 0, endCount = this.end.targets.size();
        while (j < endCount) {
            if (this.end.targets.get(j).run != this)
                externalDependencies++;
            j++;
        }
        return (externalDependencies >= 2);
    }

    public boolean isDimensionResolved() {
        return this.dimension.resolved;
    }

    public boolean isUpdated() {
        return this.resolved;
    }

    abstract void computeResolution();

    abstract boolean isResolutionSupported();

    protected void resolveDualAnchors(Visitor dependency, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        DependencyNode startTarget = getTargetNode(startAnchor);
        DependencyNode endTarget = getTargetNode(endAnchor);
        // Nothing happens until both anchor targets have values.
        if (!startTarget.resolved || !endTarget.resolved)
            return;
        // Example: targets at 0 and 300 with margins 10 and 20 give the span 10..280, a distance
        // of 270.
        int start = startTarget.value + startAnchor.getMargin();
        int end = endTarget.value - endAnchor.getMargin();
        int distance = end - start;
        // Only an unresolved match-constraint dimension is sized from this span. Any other run
        // needs an already resolved dimension, or the method stops below.
        if (!this.dimension.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
            resolveDimension(orientation, distance);
        if (!this.dimension.resolved)
            return;
        if (this.dimension.value == distance) {
            this.start.resolve(start);
            this.end.resolve(end);
            return;
        }
        float bias = (orientation == 0) ? this.widget.getHorizontalBiasPercent() : this.widget.getVerticalBiasPercent();
        // When both anchors point at the same node, the run centres on it with bias 0.5 and the
        // margins are ignored.
        if (startTarget == endTarget) {
            start = startTarget.value;
            end = endTarget.value;
            bias = 0.5F;
        }
        // The slack is split by bias. Example: start 10, end 280, size 170 and bias 0.5 give slack
        // 100, so start is (int)(10+0.5+50)=60 and end is 230.
        this.start.resolve((int)(start + 0.5F + (end - start - this.dimension.value) * bias));
        this.end.resolve(this.start.value + this.dimension.value);
    }

    protected void onResolutionStart(Visitor radial) {}

    protected void onResolutionEnd(Visitor radial) {}

    /**
     * Returns the resolved size adjusted by margins, or 0 if unresolved. With external
     * dependencies it uses both margins; otherwise it adds the start margin horizontally or
     * subtracts the end margin vertically. Example: size 100, start margin 8 and end margin 4 give
     * 104, 108 or 96.
     */
    public long computeOffset(int orientation) {
        if (this.dimension.resolved) {
            long dimension = this.dimension.value;
            if (hasExternalDependencies())
                return dimension + (this.start.margin - this.end.margin);
            if (orientation == 0)
                return dimension + this.start.margin;
            return dimension - this.end.margin;
        }
        return 0L;
    }
}
