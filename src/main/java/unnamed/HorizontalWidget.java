package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * The horizontal run of a widget: left and right anchors, width.
 */
public class HorizontalWidget extends AxisWidgetRun {
    public HorizontalWidget(ConstraintWidget widget) {
        super(widget, 0);
        start.type = DependencyNode.Type.LEFT;
        end.type = DependencyNode.Type.RIGHT;
    }
}
