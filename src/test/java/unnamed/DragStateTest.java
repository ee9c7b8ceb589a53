package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drag state listeners see each state change, also when one of them removes itself on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class DragStateTest {
    @Test
    public void listenerRemovingItselfDoesNotStopTheOthers() {
        List<String> calls = new ArrayList<>();
        DragState.DragListener selfRemoving = new RecordingListener("first", calls) {
            @Override
            public void onStateChanged(int state, int newState) {
                super.onStateChanged(state, newState);
                DragState.removeListener(this);
            }
        };
        DragState.DragListener second = new RecordingListener("second", calls);
        DragState.addListener(selfRemoving);
        DragState.addListener(second);
        try {
            DragState.getInstance().startDrag();
        } finally {
            DragState.removeListener(selfRemoving);
            DragState.removeListener(second);
            DragState.getInstance().setIdle();
        }
        assertEquals(List.of("first", "second"), calls);
    }

    private static class RecordingListener implements DragState.DragListener {
        private final String name;
        private final List<String> calls;

        RecordingListener(String name, List<String> calls) {
            this.name = name;
            this.calls = calls;
        }

        @Override
        public void onStateChanged(int state, int newState) {
            calls.add(name);
        }

        @Override
        public void onAfterSlideAnim() {
        }

        @Override
        public void onSlide(float x, float y) {
        }
    }
}
