package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A widget tied to both sides of its parent is placed by its bias in the space its margins leave.
 */
public class WidgetRunTest {
    @Test
    public void biasSplitsTheLeftoverSpaceBetweenTheAnchors() {
        ConstraintWidgetContainer parent = new ConstraintWidgetContainer(100, 50);
        ConstraintWidget child = new ConstraintWidget(40, 10);
        parent.add(child);
        child.connect(ConstraintAnchor.Type.LEFT, parent, ConstraintAnchor.Type.LEFT, 0);
        child.connect(ConstraintAnchor.Type.RIGHT, parent, ConstraintAnchor.Type.RIGHT, 0);
        child.setHorizontalBiasPercent(0.3f);

        child.horizontalRun.apply();
        parent.horizontalRun.apply();
        child.horizontalRun.computeResolution();
        assertEquals(18, child.horizontalRun.start.value);
        assertEquals(58, child.horizontalRun.end.value);
        assertEquals(18, child.getX());

        ConstraintWidget margined = new ConstraintWidget(40, 10);
        parent.add(margined);
        margined.connect(ConstraintAnchor.Type.LEFT, parent, ConstraintAnchor.Type.LEFT, 10);
        margined.connect(ConstraintAnchor.Type.RIGHT, parent, ConstraintAnchor.Type.RIGHT, 30);
        parent.horizontalRun.clear();
        margined.horizontalRun.apply();
        parent.horizontalRun.apply();
        // space 10..70 holds 40 with 20 left over, centred by the default bias 0.5
        assertEquals(20, margined.horizontalRun.start.value);
        assertEquals(60, margined.horizontalRun.end.value);
    }

    @Test
    public void widgetTiedToAnUnanchoredWidgetsRightSideFollowsIt() {
        ConstraintWidgetContainer parent = new ConstraintWidgetContainer(300, 50);
        ConstraintWidget free = new ConstraintWidget(150, 10);
        ConstraintWidget tied = new ConstraintWidget(100, 10);
        parent.add(free);
        parent.add(tied);
        tied.connect(ConstraintAnchor.Type.RIGHT, free, ConstraintAnchor.Type.RIGHT, 0);

        tied.horizontalRun.apply();
        free.horizontalRun.apply();
        tied.horizontalRun.computeResolution();
        assertEquals(150, free.horizontalRun.end.value);
        assertEquals(50, tied.getX());
    }

    @Test
    public void positionsDoNotDependOnTheOrderTheRunsAreAppliedIn() {
        for (int order = 0; order < 40320; order++) {
            ConstraintWidgetContainer parent = new ConstraintWidgetContainer(300, 50);
            ConstraintWidget free = new ConstraintWidget(40, 10);
            ConstraintWidget tied = new ConstraintWidget(40, 10);
            ConstraintWidget centred = new ConstraintWidget(100, 10);
            ConstraintWidget ratio = new ConstraintWidget(60, 0);
            ConstraintWidget percent = new ConstraintWidget(0, 10);
            parent.add(free);
            parent.add(tied);
            parent.add(centred);
            parent.add(ratio);
            parent.add(percent);
            free.setOrigin(7, 5);
            tied.connect(ConstraintAnchor.Type.LEFT, free, ConstraintAnchor.Type.RIGHT, 3);
            tied.connect(ConstraintAnchor.Type.TOP, free, ConstraintAnchor.Type.BASELINE, 0);
            centred.connect(ConstraintAnchor.Type.LEFT, parent, ConstraintAnchor.Type.LEFT, 0);
            centred.connect(ConstraintAnchor.Type.RIGHT, parent, ConstraintAnchor.Type.RIGHT, 0);
            // a barrier on the right of free and tied, and a widget beside it whose height is a
            // third of its width, centred in the parent's height
            Barrier barrier = new Barrier();
            barrier.setBarrierType(Barrier.RIGHT);
            barrier.setMargin(5);
            barrier.add(free);
            barrier.add(tied);
            BarrierRun barrierRun = new BarrierRun(barrier);
            ratio.connect(ConstraintAnchor.Type.LEFT, barrier, ConstraintAnchor.Type.RIGHT, 8);
            ratio.connect(ConstraintAnchor.Type.TOP, parent, ConstraintAnchor.Type.TOP, 0);
            ratio.connect(ConstraintAnchor.Type.BOTTOM, parent, ConstraintAnchor.Type.BOTTOM, 0);
            ratio.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
            ratio.mMatchConstraintDefaultHeight = ConstraintWidget.MATCH_CONSTRAINT_RATIO;
            ratio.setDimensionRatio(3);
            // a widget a tenth of the parent's width wide, between tied and the ratio widget
            percent.connect(ConstraintAnchor.Type.LEFT, tied, ConstraintAnchor.Type.RIGHT, 0);
            percent.connect(ConstraintAnchor.Type.RIGHT, ratio, ConstraintAnchor.Type.RIGHT, 0);
            percent.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
            percent.mMatchConstraintDefaultWidth = ConstraintWidget.MATCH_CONSTRAINT_PERCENT;
            percent.mMatchConstraintPercentWidth = 0.1f;

            // the order-th of the 40320 orders of applying the widgets' runs, the ratio widget's
            // two runs apart
            List<WidgetRun[]> steps = new ArrayList<>(Arrays.asList(
                    new WidgetRun[] {parent.horizontalRun, parent.verticalRun},
                    new WidgetRun[] {free.horizontalRun, free.verticalRun},
                    new WidgetRun[] {tied.horizontalRun, tied.verticalRun},
                    new WidgetRun[] {centred.horizontalRun, centred.verticalRun},
                    new WidgetRun[] {barrierRun},
                    new WidgetRun[] {ratio.horizontalRun},
                    new WidgetRun[] {ratio.verticalRun},
                    new WidgetRun[] {percent.horizontalRun}));
            for (int rest = order; !steps.isEmpty(); ) {
                int count = steps.size();
                WidgetRun[] runs = steps.remove(rest % count);
                rest /= count;
                for (WidgetRun run : runs) {
                    run.apply();
                }
            }
            tied.horizontalRun.computeResolution();
            tied.verticalRun.computeResolution();
            centred.horizontalRun.computeResolution();
            barrierRun.update();
            ratio.horizontalRun.computeResolution();
            ratio.verticalRun.computeResolution();
            percent.horizontalRun.computeResolution();
            assertEquals("order " + order, 50, tied.getX());
            assertEquals("order " + order, 5, tied.getY());
            assertEquals("order " + order, 100, centred.getX());
            assertEquals("order " + order, 95, barrier.getX());
            assertEquals("order " + order, 103, ratio.getX());
            assertEquals("order " + order, 15, ratio.getY());
            assertEquals("order " + order, 20, ratio.getHeight());
            assertEquals("order " + order, 112, percent.getX());
            assertEquals("order " + order, 30, percent.getWidth());
        }
    }
}
