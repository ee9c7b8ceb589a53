package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * The run of a widget along one axis: its start and end follow the anchors of that axis (one side,
 * both sides with the bias, or the widget's own position when it has none), its dimension its size.
 */
abstract class AxisWidgetRun extends WidgetRun {
    private final int orientation;

    AxisWidgetRun(ConstraintWidget widget, int orientation) {
        super(widget);
        this.orientation = orientation;
    }

    private ConstraintAnchor startAnchor() {
        return orientation == 0 ? widget.mLeft : widget.mTop;
    }

    private ConstraintAnchor endAnchor() {
        return orientation == 0 ? widget.mRight : widget.mBottom;
    }

    private int widgetSize() {
        return orientation == 0 ? widget.getWidth() : widget.getHeight();
    }

    private int widgetPosition() {
        return orientation == 0 ? widget.getX() : widget.getY();
    }

    @Override
    void apply() {
        dimensionBehaviour = orientation == 0 ? widget.getHorizontalDimensionBehaviour()
                : widget.getVerticalDimensionBehaviour();
        dimensionMode = orientation == 0 ? widget.mMatchConstraintDefaultWidth : widget.mMatchConstraintDefaultHeight;
        if (dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            dimension.resolve(widgetSize());
        }
        ConstraintAnchor startAnchor = startAnchor();
        ConstraintAnchor endAnchor = endAnchor();
        boolean hasStart = startAnchor.mTarget != null;
        boolean hasEnd = endAnchor.mTarget != null;
        if (widget.getParent() == null) {
            // the root sits at its own position
            start.resolve(widgetPosition());
            end.resolve(widgetPosition() + widgetSize());
            return;
        }
        if (hasStart && hasEnd) {
            // both sides: placed with the bias once both targets are known
            DependencyNode startTarget = getTargetNode(startAnchor);
            DependencyNode endTarget = getTargetNode(endAnchor);
            if (startTarget != null) {
                startTarget.dependents.add(this);
            }
            if (endTarget != null && endTarget != startTarget) {
                endTarget.dependents.add(this);
            }
            dimension.dependents.add(this);
            // a ratio size follows the other axis's dimension, a percent size the parent's
            (orientation == 0 ? widget.verticalRun : widget.horizontalRun).dimension.dependents.add(this);
            (orientation == 0 ? widget.getParent().horizontalRun : widget.getParent().verticalRun).dimension.dependents.add(this);
            // targets that resolved before this run was applied place it now
            update();
        } else if (hasStart) {
            DependencyNode target = getTargetNode(startAnchor);
            if (target != null) {
                dependOn(start, target, startAnchor.getMargin());
                dependOnWithDimension(end, start, 1, dimension);
                // placed now if its target resolved before this run was applied
                start.visit(start);
            }
        } else if (hasEnd) {
            DependencyNode target = getTargetNode(endAnchor);
            if (target != null) {
                dependOn(end, target, -endAnchor.getMargin());
                dependOnWithDimension(start, end, -1, dimension);
                // placed now if its target resolved before this run was applied
                end.visit(end);
            }
        } else {
            dependOnWithDimension(end, start, 1, dimension);
            start.resolve(widgetPosition());
        }
    }

    @Override
    public void visit(Visitor visitor) {
        update();
    }

    @Override
    void update() {
        ConstraintAnchor startAnchor = startAnchor();
        ConstraintAnchor endAnchor = endAnchor();
        if (startAnchor.mTarget != null && endAnchor.mTarget != null && widget.getParent() != null) {
            DependencyNode startTarget = getTargetNode(startAnchor);
            DependencyNode endTarget = getTargetNode(endAnchor);
            if (startTarget != null && endTarget != null) {
                resolveDualAnchors(this, startAnchor, endAnchor, orientation);
            }
        }
        if (start.resolved && end.resolved && !dimension.resolved) {
            dimension.resolve(end.value - start.value);
        }
    }

    @Override
    void reset() {
        resolved = false;
        start.resolved = false;
        end.resolved = false;
        dimension.resolved = false;
    }

    @Override
    void clear() {
        runGroup = null;
        start.clear();
        end.clear();
        dimension.clear();
        resolved = false;
    }

    @Override
    void computeResolution() {
        if (start.resolved) {
            if (orientation == 0) {
                widget.setX(start.value);
            } else {
                widget.setY(start.value);
            }
        }
        if (dimension.resolved) {
            if (orientation == 0) {
                widget.setWidth(dimension.value);
            } else {
                widget.setHeight(dimension.value);
            }
        }
        resolved = start.resolved && dimension.resolved;
    }

    @Override
    boolean isResolutionSupported() {
        return dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || dimensionMode == 0;
    }
}
