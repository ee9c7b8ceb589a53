package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {
    @Test
    public void truncateKeepsLeadingEntriesBelowTheLimit() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("a", "1");
        map.put("b", "22");
        map.put("c", "333");
        // "{a=1, b=22}" is 11 characters; adding ", c=333" makes 18.
        LinkedHashMap<String, String> kept = MapUtils.truncate(map, 18);
        assertEquals("{a=1, b=22}", kept.toString());
        assertTrue(kept.toString().length() < 18);
        assertEquals(map.toString(), MapUtils.truncate(map, 19).toString());
    }
}
