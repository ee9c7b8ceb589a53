package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.widget.TextView;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.data.NodeTree;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleDirectiveTest {
    @Test
    public void styleExpressionFromNodeDataReachesTheView() throws Exception {
        StyleDirective directive = new StyleDirective(
                new JSONObject("{\"color\": \"{{item.tint}}\", \"opacity\": 0.5}"));
        directive.d(new DefaultHeadNode());
        JsonMap data = JsonUtils.toSafeJson(new JSONObject("{\"item\": {\"tint\": \"#ff0000\"}}"));
        NodeDataConfig config = new NodeDataConfig.Builder2().setData(data).build();

        LayoutNode node = directive.c(NodeTree.createGroup("text"), config);

        assertNotNull(node.getCssRule());
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        node.getCssRule().apply(view);
        assertEquals(Color.RED, view.getCurrentTextColor());
        assertEquals(0.5f, view.getAlpha(), 0.001f);
    }
}
