package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * The vertical run of a widget: top and bottom anchors, height, and a baseline node that follows
 * the top.
 */
public class VerticalWidget extends AxisWidgetRun {
    public DependencyNode baseline = new DependencyNode(this);

    public VerticalWidget(ConstraintWidget widget) {
        super(widget, 1);
        start.type = DependencyNode.Type.TOP;
        end.type = DependencyNode.Type.BOTTOM;
        baseline.type = DependencyNode.Type.BASELINE;
    }

    @Override
    void apply() {
        // linked first, so that a start resolved while the run is applied moves the baseline too
        baseline.targets.add(start);
        start.dependents.add(baseline);
        super.apply();
    }

    @Override
    void clear() {
        super.clear();
        baseline.clear();
    }
}
