/*
 * Turns a Barrier widget into one node of the layout dependency graph. apply() picks the start
 * node's side from the barrier type and links that node both ways to the matching edge node of
 * each counted child. It also makes the barrier's own start and end nodes depend on it. visit()
 * resolves start to the smallest or largest target value plus the margin, and update() writes that
 * value to the widget's X or Y. reset() and computeResolution() only clear the resolved flag, so
 * the value is worked out again.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

/** Represents a Barrier */
class BarrierRun extends WidgetRun {

    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    void clear() {
        // Dropping the run group and clearing start removes the links that apply() built, so a
        // later apply() starts from empty lists.
        runGroup = null;
        start.clear();
    }

    @Override
    void apply() {
        ConstraintWidget widget = this.widget;
        // Non-Barrier widgets get no links at all, and their start node stays unresolved.
        if (widget instanceof Barrier) {
            start.delegateToWidgetRun = true;
            Barrier barrier = (Barrier) widget;
            int type = barrier.getBarrierType();
            boolean allowsGoneWidget = barrier.getAllowsGoneWidget();
            switch (type) {
                case 0:
                    // Type 0 makes start a LEFT node that targets each counted child's horizontal
                    // start, and each of those nodes lists start as a dependent.
                    start.type = DependencyNode.Type.LEFT;
                    for (int i = 0; i < barrier.mWidgetsCount; i++) {
                        ConstraintWidget child = barrier.mWidgets[i];
                        // A child whose getVisibility() is 8 (GONE) is skipped unless getAllowsGoneWidget() is true.
                        if (allowsGoneWidget || child.getVisibility() != 8) {
                            DependencyNode target = child.horizontalRun.start;
                            target.dependents.add(start);
                            start.targets.add(target);
                        }
                    }
                    // The barrier's own horizontal nodes become dependents of start, so they are
                    // notified when the barrier's position resolves.
                    addDependency(widget.horizontalRun.start);
                    addDependency(widget.horizontalRun.end);
                    break;
                case 1:
                    // Type 1 works like type 0 but targets each child's horizontal end, since a
                    // RIGHT barrier follows the children's right edges.
                    start.type = DependencyNode.Type.RIGHT;
                    for (int i = 0; i < barrier.mWidgetsCount; i++) {
                        ConstraintWidget child = barrier.mWidgets[i];
                        if (allowsGoneWidget || child.getVisibility() != 8) {
                            DependencyNode target = child.horizontalRun.end;
                            target.dependents.add(start);
                            start.targets.add(target);
                        }
                    }
                    addDependency(widget.horizontalRun.start);
                    addDependency(widget.horizontalRun.end);
                    break;
                case 2:
                    // Types 2 and 3 repeat the pattern on the vertical runs, with TOP using the
                    // children's vertical start and BOTTOM their vertical end.
                    start.type = DependencyNode.Type.TOP;
                    for (int i = 0; i < barrier.mWidgetsCount; i++) {
                        ConstraintWidget child = barrier.mWidgets[i];
                        if (allowsGoneWidget || child.getVisibility() != 8) {
                            DependencyNode target = child.verticalRun.start;
                            target.dependents.add(start);
                            start.targets.add(target);
                        }
                    }
                    addDependency(widget.verticalRun.start);
                    addDependency(widget.verticalRun.end);
                    break;
                case 3:
                    start.type = DependencyNode.Type.BOTTOM;
                    for (int i = 0; i < barrier.mWidgetsCount; i++) {
                        ConstraintWidget child = barrier.mWidgets[i];
                        if (allowsGoneWidget || child.getVisibility() != 8) {
                            DependencyNode target = child.verticalRun.end;
                            target.dependents.add(start);
                            start.targets.add(target);
                        }
                    }
                    addDependency(widget.verticalRun.start);
                    addDependency(widget.verticalRun.end);
                    break;
            }
            // placed now if its widgets resolved before this run was applied
            start.visit(start);
        }
    }

    /**
     * This links in the opposite direction to the child links: start is the target and the given
     * node is the dependent.
     */
    private void addDependency(DependencyNode node) {
        start.dependents.add(node);
        node.targets.add(start);
    }

    @Override
    void reset() {
        // Only the start node carries a value; it is worked out again on the next pass.
        start.resolved = false;
    }

    @Override
    boolean isResolutionSupported() {
        // Returning false reports that this run does not support the resolution step; the value
        // comes only from visit().
        return false;
    }

    @Override
    void computeResolution() {
        // Like reset(), this only clears the flag and leaves start.value unchanged until visit()
        // resolves it again.
        start.resolved = false;
    }

    @Override
    public void update() {
        ConstraintWidget widget = this.widget;
        if (widget instanceof Barrier) {
            int type = ((Barrier) widget).getBarrierType();
            // Types 0 and 1 pass the value to setX(), types 2 and 3 to setY().
            if (type == 0 || type == 1) {
                this.widget.setX(start.value);
            } else {
                this.widget.setY(start.value);
            }
        }
    }

    @Override
    public void visit(Visitor visitor) {
        // The cast is unconditional, so this is valid only for Barrier widgets, the only ones that
        // apply() links to targets.
        Barrier barrier = (Barrier) widget;
        int type = barrier.getBarrierType();

        // smallest and largest resolved value among the referenced nodes
        int relativeResolution = -1;
        // LEFT and TOP take the smallest target value, RIGHT and BOTTOM the largest, each plus
        // getMargin(). With targets 10, 40 and 25, LEFT gives 10 + getMargin() and RIGHT gives 40 + getMargin(). With
        // no targets, the result is -1 + getMargin() or 0 + getMargin().
        int value = 0;
        for (DependencyNode node : start.targets) {
            int resolved = node.value;
            // The -1 sentinel is replaced by the first target value, so a target valued -1 or less
            // is still counted as the minimum.
            if (relativeResolution == -1 || resolved < relativeResolution) {
                relativeResolution = resolved;
            }
            if (value < resolved) {
                value = resolved;
            }
        }
        if (type == 0 || type == 2) {
            start.resolve(relativeResolution + barrier.getMargin());
        } else {
            start.resolve(value + barrier.getMargin());
        }
    }
}
