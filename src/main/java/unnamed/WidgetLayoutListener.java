/*
 * Declares callbacks for constraint layout events: a single widget changing, a reset, and a layout
 * pass over a whole container.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public interface WidgetLayoutListener {
    void onWidgetChanged(ConstraintWidget widget);

    void onReset();

    void onLayout(ConstraintWidgetContainer layout);
}
