package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import org.junit.Test;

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
}
