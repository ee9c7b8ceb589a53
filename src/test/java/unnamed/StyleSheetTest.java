package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CSS values of a node's rule applied to its view.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleSheetTest {
    private static StyleSheet rule(String json) throws Exception {
        return StyleSheet.parse(JsonUtils.toSafeJson(new JSONObject(json)));
    }

    @Test
    public void valuesAreAppliedToTheView() throws Exception {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        rule("{\"color\": \"#00FF00\", \"padding-left\": 12, \"padding-top\": \"4\", \"visibility\": \"hidden\"}")
                .apply(view);
        assertEquals(0xFF00FF00, view.getCurrentTextColor());
        assertEquals(12, view.getPaddingLeft());
        assertEquals(4, view.getPaddingTop());
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void displayNoneHidesWhateverTheVisibility() throws Exception {
        assertEquals(View.GONE, rule("{\"display\": \"none\", \"visibility\": \"visible\"}").getVisibility());
        assertEquals(View.GONE, rule("{\"visibility\": \"gone\"}").getVisibility());
        assertEquals(View.VISIBLE, rule("{\"display\": \"flex\", \"visibility\": \"gone\"}").getVisibility());
        assertEquals(View.VISIBLE, rule("{}").getVisibility());
    }
}
