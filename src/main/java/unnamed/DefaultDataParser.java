package unnamed;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.expr.ExprException;
import com.huawei.flexiblelayout.parser.expr.Expressions;

import org.json.JSONArray;
import org.json.JSONException;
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
        JSONObject templateLayout = findTemplateLayout(type);
        if (templateLayout != null) {
            applyTemplate(parent, templateLayout, object, result);
            return;
        }
        result.setResult(ParsedResult.PARTIAL);
        HiLog.warn(TAG, "Ignore, unknown node or card type: " + type);
    }

    /**
     * The "layout" object of the template registered for the type (see {@link FlexTemplateManager}),
     * or null when there is none.
     */
    private JSONObject findTemplateLayout(String type) {
        if (TextUtils.isEmpty(type) || getRegistry() == null) {
            return null;
        }
        ResolvedValue template = FlexTemplateManager.getInstance(getRegistry()).loadTemplate(type, null);
        Object data = template != null ? template.getData() : null;
        return data instanceof JSONObject ? ((JSONObject) data).optJSONObject("layout") : null;
    }

    /**
     * An item given as the JSON text of an object, as an object; null for anything else.
     */
    private static JSONObject parseItemText(Object item) {
        if (!(item instanceof String) || !((String) item).trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject((String) item);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Lays the object out with its template's layout, once for each item of its data (an array of
     * items, each an object or its JSON text, or one object): the layout's expressions read the
     * item's fields, and "item" names the whole item.
     */
    private void applyTemplate(LayoutValue parent, JSONObject layout, JSONObject object, ParsedResult result) {
        Object data = object.opt(getKeys().getDataKey());
        JSONArray items = data instanceof JSONArray ? (JSONArray) data : new JSONArray().put(
                data instanceof JSONObject ? data : new JSONObject());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                item = parseItemText(items.opt(i));
            }
            if (item == null) {
                continue;
            }
            JsonMap itemData = JsonUtils.toSafeJson(item);
            DataContext context = new DataContext() {
                @Override
                public JsonObjectWrapper getData() {
                    return itemData;
                }
            };
            JsonMap variables = JsonUtils.newMap();
            variables.put("item", itemData);
            context.setVariables(variables);
            try {
                Object concrete = Expressions.resolve(layout, context);
                if (concrete instanceof JsonObjectWrapper) {
                    parseObject(parent, JsonUtils.toJSONObject((JsonObjectWrapper) concrete), result);
                }
            } catch (ExprException | JSONException e) {
                result.setResult(ParsedResult.PARTIAL);
                HiLog.warn(TAG, "Ignore, template of " + object.optString(getKeys().getTypeKey()) + ": " + e.getMessage());
            }
        }
    }
}
