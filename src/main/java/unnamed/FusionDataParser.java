/*
 * Builds a tree of LayoutValue entries from a JSON layout description. parseData creates the root
 * with createRootNode, then classifies the object by its type key. A type that LayoutTypes.isNode
 * accepts becomes a node, otherwise a card type becomes a card, otherwise result code 2 is set and
 * a warning logged. Nodes recurse through their children array via parseChildNodes and
 * parseNodeOrCard, which apply the same node-before-card check to every child.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FusionDataParser extends BaseDataParser {
    private static final String TAG = "FusionDataParser";

    public FusionDataParser(@NonNull FlexLayoutRegistry lazyFlexLayoutRegistry) {
        super(lazyFlexLayoutRegistry);
    }

    private void parseChildNodes(LayoutValue parentNode, LayoutValue node, JSONArray jsonArray, @NonNull ParsedResult parsedResult) {
        for (int i = 0; i < jsonArray.length(); ++i) {
            // optJSONObject yields null for entries that are not objects, so those are skipped
            // without touching the result code.
            JSONObject childJsonObject = jsonArray.optJSONObject(i);
            if (childJsonObject != null) {
                parseNodeOrCard(node, childJsonObject, parsedResult);
            }
        }

        // A node that gained at least one child is also passed to parentNode.addChild; a childless
        // one is not.
        if (!node.getChildren().isEmpty()) {
            parentNode.addChild(node);
        }
    }

    private void parseCard(LayoutValue parent, String cardName, JSONObject cardJsonObject) {
        // Data goes through JsonUtils.convert, while the condition is stored as the raw JSON
        // value.
        Object bizData = cardJsonObject.opt(getKeys().getDataKey());

        Object fallbackCondition = cardJsonObject.opt(getKeys().getConditionKey());
        LayoutValue cardNode = LayoutValue.createCard(cardName)
                .setData(JsonUtils.convert(bizData))
                .setCondition(fallbackCondition);
        // Only entries whose type LayoutTypes.isCard accepts are attached; anything else is
        // dropped without logging or a result code.
        if (cardNode != null && cardNode.getType() != null && LayoutTypes.isCard(cardNode.getType())) {
            parent.addChild(cardNode);
        }
    }

    private void parseNode(LayoutValue parent, String nodeName, JSONObject nodeJsonObject, @NonNull ParsedResult parsedResult) {
        Object bizData = nodeJsonObject.opt(getKeys().getDataKey());

        Object fallbackCondition = nodeJsonObject.opt(getKeys().getConditionKey());
        LayoutValue node = LayoutValue.createNode(nodeName)
                .setData(JsonUtils.convert(bizData))
                .setCondition(fallbackCondition);
        // Children are parsed only when addChildNode returns a non-null node.
        node = addChildNode(parent, node);
        if (node != null) {
            JSONArray childernArray = nodeJsonObject.optJSONArray(getKeys().getChildrenKey());
            if (childernArray != null) {
                parseChildNodes(parent, node, childernArray, parsedResult);
            }
        }
    }

    private void parseNodeOrCard(LayoutValue parent, JSONObject jsonObject, @NonNull ParsedResult parsedResult) {
        String nodeName = getNodeType(jsonObject);
        if (!TextUtils.isEmpty(nodeName)) {
            parseNode(parent, nodeName, jsonObject, parsedResult);
            return;
        }

        String cardName = getCardType(jsonObject);
        if (!TextUtils.isEmpty(cardName)) {
            parseCard(parent, cardName, jsonObject);
            return;
        }

        // Code 2 marks this entry as skipped, while its siblings keep being parsed.
        parsedResult.setResult(2);
        HiLog.warn(TAG, "Ignore, Failed to load node or card, type: " + jsonObject.optString(getKeys().getTypeKey()) + ".");
    }

    String getNodeType(JSONObject jsonObject) {
        // A missing type key gives the empty default, and a type that LayoutTypes.isNode rejects,
        // such as a card type, also returns empty so callers fall through to getCardType.
        String type = jsonObject.optString(getKeys().getTypeKey(), "");
        if (TextUtils.isEmpty(type)) {
            return "";
        }

        if (LayoutTypes.isNode(type)) {
            return type;
        }

        return "";
    }

    @Override
    protected void parseData(JSONObject bindCard, @NonNull ParsedResult result) {
        LayoutValue entry = createRootNode(bindCard, result);
        // Without a root there is nothing to attach entries to, so parsing stops.
        if (entry == null) {
            return;
        }

        String nodeName = getNodeType(bindCard);
        if (!TextUtils.isEmpty(nodeName)) {
            parseNode(entry, nodeName, bindCard, result);
            return;
        }

        String cardName = getCardType(bindCard);
        if (!TextUtils.isEmpty(cardName)) {
            // A top-level card goes through addCard rather than parseCard.
            addCard(entry, cardName, bindCard);
            return;
        }

        result.setResult(2);
        HiLog.warn(TAG, "Ignore, Failed to load node or card, type: " + bindCard.optString(getKeys().getTypeKey()) + ".");
    }
}
