package unnamed;

import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayUtilsTest {
    @Test
    public void lastOfAnEmptyListIsNull() {
        assertNull(ArrayUtils.getLast(new ArrayList<String>()));
    }
}
