/*
 * Contract for objects that expose a ConstraintWidget and offer an apply step.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface ConstraintWidgetProvider {
    ConstraintWidget getConstraintWidget();
    void apply();
}
