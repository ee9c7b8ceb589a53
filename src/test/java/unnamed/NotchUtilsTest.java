package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {
    @Test
    public void screenWithoutNotchKeepsNoSafetySpace() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        assertEquals(0, NotchUtils.getNotchSafetySpace());
    }
}
