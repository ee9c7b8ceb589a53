package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import org.junit.Test;

/**
 * A barrier's run takes its position from the sides of the widgets it references: the outermost
 * one plus the barrier's margin, leaving out gone widgets unless it allows them.
 */
public class BarrierRunTest {
    private static ConstraintWidget widget(int visibility) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.setVisibility(visibility);
        return widget;
    }

    private static Barrier barrier(int type, boolean allowsGone, ConstraintWidget... widgets) {
        Barrier barrier = new Barrier();
        barrier.setBarrierType(type);
        barrier.setAllowsGoneWidget(allowsGone);
        barrier.setMargin(5);
        for (ConstraintWidget widget : widgets) {
            barrier.add(widget);
        }
        return barrier;
    }

    @Test
    public void rightBarrierStandsAtTheFarthestRightSidePlusItsMargin() {
        ConstraintWidget a = widget(ConstraintWidget.VISIBLE);
        ConstraintWidget b = widget(ConstraintWidget.VISIBLE);
        Barrier barrier = barrier(Barrier.RIGHT, true, a, b);
        BarrierRun run = new BarrierRun(barrier);
        run.apply();
        a.horizontalRun.end.resolve(60);
        b.horizontalRun.end.resolve(130);
        run.update();
        assertEquals(135, barrier.getX());
    }

    @Test
    public void topBarrierSkipsGoneWidgetsUnlessAllowed() {
        ConstraintWidget shown = widget(ConstraintWidget.VISIBLE);
        ConstraintWidget gone = widget(ConstraintWidget.GONE);
        Barrier barrier = barrier(Barrier.TOP, false, shown, gone);
        BarrierRun run = new BarrierRun(barrier);
        run.apply();
        gone.verticalRun.start.resolve(10);
        shown.verticalRun.start.resolve(40);
        run.update();
        assertEquals(45, barrier.getY());

        ConstraintWidget shown2 = widget(ConstraintWidget.VISIBLE);
        ConstraintWidget gone2 = widget(ConstraintWidget.GONE);
        Barrier allowing = barrier(Barrier.TOP, true, shown2, gone2);
        BarrierRun run2 = new BarrierRun(allowing);
        run2.apply();
        gone2.verticalRun.start.resolve(10);
        shown2.verticalRun.start.resolve(40);
        run2.update();
        assertEquals(15, allowing.getY());
    }
}
