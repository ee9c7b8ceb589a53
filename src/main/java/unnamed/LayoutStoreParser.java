package unnamed;

import com.huawei.flexiblelayout.card.props.CardSpec;
import com.huawei.flexiblelayout.layoutstrategy.ReactLayoutStrategy;

import org.json.JSONObject;

/**
 * Makes the layout strategy of a list's groups from its "flex" object: a responsive strategy
 * whose card spec is "verticalCount" cards a row in portrait and "horizontalCount" in landscape
 * (1 when absent).
 */
public final class LayoutStoreParser {
    private LayoutStoreParser() {
    }

    public static LayoutStore parse(JSONObject flex) {
        if (flex == null) {
            return null;
        }
        int vertical = Math.max(1, flex.optInt("verticalCount", 1));
        int horizontal = Math.max(1, flex.optInt("horizontalCount", vertical));
        return new ReactLayoutStrategy(new CardSpec(vertical, horizontal));
    }
}
