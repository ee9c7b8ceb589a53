package unnamed;

import static org.junit.Assert.assertEquals;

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
        for (int order = 0; order < 24; order++) {
            ConstraintWidgetContainer parent = new ConstraintWidgetContainer(300, 50);
            ConstraintWidget free = new ConstraintWidget(40, 10);
            ConstraintWidget tied = new ConstraintWidget(40, 10);
            ConstraintWidget centred = new ConstraintWidget(100, 10);
            parent.add(free);
            parent.add(tied);
            parent.add(centred);
            free.setOrigin(7, 5);
            tied.connect(ConstraintAnchor.Type.LEFT, free, ConstraintAnchor.Type.RIGHT, 3);
            tied.connect(ConstraintAnchor.Type.TOP, free, ConstraintAnchor.Type.BASELINE, 0);
            centred.connect(ConstraintAnchor.Type.LEFT, parent, ConstraintAnchor.Type.LEFT, 0);
            centred.connect(ConstraintAnchor.Type.RIGHT, parent, ConstraintAnchor.Type.RIGHT, 0);

            // the order-th of the 24 orders of applying the four widgets' runs
            List<ConstraintWidget> widgets = new ArrayList<>(Arrays.asList(parent, free, tied, centred));
            for (int rest = order; !widgets.isEmpty(); ) {
                int count = widgets.size();
                ConstraintWidget widget = widgets.remove(rest % count);
                rest /= count;
                widget.horizontalRun.apply();
                widget.verticalRun.apply();
            }
            tied.horizontalRun.computeResolution();
            tied.verticalRun.computeResolution();
            centred.horizontalRun.computeResolution();
            assertEquals("order " + order, 50, tied.getX());
            assertEquals("order " + order, 5, tied.getY());
            assertEquals("order " + order, 100, centred.getX());
        }
    }
}
