package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorWrapperTest {
    @Test
    public void startAndEndActionsRunAtTheirOwnEvents() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewAnimatorWrapper wrapper = new ViewAnimatorWrapper(view);
        List<String> runs = new ArrayList<>();
        wrapper.startAction = () -> runs.add("start");
        wrapper.endAction = () -> runs.add("end");
        ViewAnimatorWrapper.ListenerForwarder forwarder = new ViewAnimatorWrapper.ListenerForwarder(wrapper);
        forwarder.onAnimationStart(view);
        assertEquals(List.of("start"), runs);
        forwarder.onAnimationEnd(view);
        assertEquals(List.of("start", "end"), runs);
    }
}
