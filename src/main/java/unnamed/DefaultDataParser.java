package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The default layout data parser: nodes with their children, cards, and for both their data,
 * style, id and visibility condition. An object whose type is neither a node nor a card type is
 * left out, with its children, and the result is marked partial.
 */
public class DefaultDataParser extends BaseDataParser {
    private static final String TAG = "DefaultDataParser";

    public DefaultDataParser(FlexLayoutRegistry registry) {
        super(registry);
    }

    @Override
    protected void parseData(JSONObject layout, ParsedResult result) {
        LayoutValue root = createRootNode(layout, result);
        if (root != null) {
            parseObject(root, layout, result);
        }
    }

    private void parseObject(LayoutValue parent, JSONObject object, ParsedResult result) {
        String type = object.optString(getKeys().getTypeKey(), "");
        if (!TextUtils.isEmpty(type) && LayoutTypes.isNode(type)) {
            LayoutValue node = addChildNode(parent, LayoutValue.createNode(type)
                    .setData(JsonUtils.convert(object.opt(getKeys().getDataKey())))
                    .setCondition(object.opt(getKeys().getConditionKey()))
                    .setCss(JsonUtils.convert(object.opt(getKeys().getCssKey())))
                    .setId(object.optString(getKeys().getIdKey(), null)));
            JSONArray children = object.optJSONArray(getKeys().getChildrenKey());
            if (node != null && children != null) {
                for (int i = 0; i < children.length(); i++) {
                    JSONObject child = children.optJSONObject(i);
                    if (child != null) {
                        parseObject(node, child, result);
                    }
                }
            }
            return;
        }
        String cardType = getCardType(object);
        if (!TextUtils.isEmpty(cardType)) {
            addCard(parent, cardType, object);
            return;
        }
        result.setResult(ParsedResult.PARTIAL);
        Logger4.warn(TAG, "Ignore, unknown node or card type: " + type);
    }
}
