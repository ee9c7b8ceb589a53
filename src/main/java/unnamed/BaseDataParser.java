package unnamed;

import android.text.TextUtils;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.NodeDataBuilder;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flexiblelayout.parser.expr.ExprException;
import com.huawei.flexiblelayout.parser.expr.Expressions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the layout data parsers. Each top-level layout object (a node or a card) becomes one
 * data group; subclasses parse an object into a tree of {@link LayoutValue}s under the group's
 * root, and this class turns the tree into node data: it evaluates the "${...}" expressions of
 * the data and conditions, makes each card's data object and its style, and wraps top-level cards
 * in plain node data.
 *
 * <p>A layout object looks like
 * {@code {"type": "flvnode", "data": {...}, "css": {...}, "if": "${expr}", "children": [...]}};
 * the JSON given to parse is such an object, an array of them, or an object holding the array
 * under "layoutData".
 */
public abstract class BaseDataParser extends FLDataParser {
    private static final String TAG = "BaseDataParser";
    private static final AtomicInteger NEXT_GROUP_ID = new AtomicInteger();
    private static final Keys KEYS = new Keys();

    private final FlexLayoutRegistry registry;
    private LocaleSpec dataSource;
    private List<Card> cards;
    private FLDataEvaluator processor;
    private MapDataBuilder parseFilter;
    private final List<LocaleItem> filters = new ArrayList<>();

    protected BaseDataParser(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    public FlexLayoutRegistry getRegistry() {
        return registry;
    }

    public LocaleSpec getDataSource() {
        return dataSource;
    }

    public void setDataSource(LocaleSpec dataSource) {
        this.dataSource = dataSource;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
        if (cards != null) {
            for (Card card : cards) {
                if (card != null && card.getCardClass() != null && registry != null) {
                    registry.registerNodeClass(card.getType(), card.getCardClass());
                }
            }
        }
    }

    public FLDataEvaluator getProcessor() {
        return processor;
    }

    public void setProcessor(FLDataEvaluator processor) {
        this.processor = processor;
    }

    public MapDataBuilder getParseFilter() {
        return parseFilter;
    }

    public void setParseFilter(MapDataBuilder parseFilter) {
        this.parseFilter = parseFilter;
    }

    public List<LocaleItem> getFilters() {
        return new ArrayList<>(filters);
    }

    public void addFilters(List<LocaleItem> items) {
        if (items != null) {
            filters.addAll(items);
        }
    }

    protected Keys getKeys() {
        return KEYS;
    }

    @Override
    public Task<ParsedResult> parse(String data) {
        try {
            Object json = new org.json.JSONTokener(data).nextValue();
            if (json instanceof JSONArray) {
                return parse((JSONArray) json);
            }
            if (json instanceof JSONObject) {
                return parse((JSONObject) json);
            }
            return Tasks.fromException(new JSONException("not a layout: " + data));
        } catch (JSONException | RuntimeException e) {
            return Tasks.fromException(e instanceof Exception ? e : new JSONException(String.valueOf(e)));
        }
    }

    @Override
    public Task<ParsedResult> parse(JSONObject data) {
        if (data == null) {
            return Tasks.fromException(new IllegalArgumentException("no layout data"));
        }
        JSONArray layouts = data.optJSONArray("layoutData");
        if (layouts != null) {
            return parse(layouts);
        }
        JSONArray single = new JSONArray();
        single.put(data);
        return parse(single);
    }

    @Override
    public Task<ParsedResult> parse(JSONArray array) {
        if (array == null) {
            return Tasks.fromException(new IllegalArgumentException("no layout data"));
        }
        ParsedResult result = new ParsedResult();
        for (int i = 0; i < array.length(); i++) {
            JSONObject layout = array.optJSONObject(i);
            for (LocaleItem filter : filters) {
                if (layout == null) {
                    break;
                }
                layout = filter != null ? filter.filter(layout) : layout;
            }
            if (layout == null) {
                result.setResult(ParsedResult.PARTIAL);
                continue;
            }
            GroupRoot root = new GroupRoot(layout);
            rootOf.set(root);
            try {
                parseData(layout, result);
            } finally {
                rootOf.remove();
            }
            DataGroup group = toDataGroup(root);
            if (group != null) {
                result.addDataGroup(group);
            }
        }
        return Tasks.fromResult(result);
    }

    private final ThreadLocal<GroupRoot> rootOf = new ThreadLocal<>();

    /**
     * Parses one top-level layout object under the root made by {@link #createRootNode}.
     */
    protected abstract void parseData(JSONObject layout, ParsedResult result);

    /**
     * The root of the group of the layout object being parsed; null when the object cannot make
     * a group (the result is then set to partial).
     */
    protected LayoutValue createRootNode(JSONObject layout, ParsedResult result) {
        GroupRoot root = rootOf.get();
        if (root == null || layout == null) {
            result.setResult(ParsedResult.PARTIAL);
            return null;
        }
        return root.value;
    }

    /**
     * Adds a node under the parent; returns the node, or null when it is not taken.
     */
    protected LayoutValue addChildNode(LayoutValue parent, LayoutValue node) {
        if (parent == null || node == null || node.getType() == null) {
            return null;
        }
        parent.addChild(node);
        return node;
    }

    /**
     * Adds the card object under the parent.
     */
    protected void addCard(LayoutValue parent, String cardName, JSONObject cardObject) {
        if (parent == null || cardObject == null) {
            return;
        }
        parent.addChild(LayoutValue.createCard(cardName)
                .setData(JsonUtils.convert(cardObject.opt(getKeys().getDataKey())))
                .setCondition(cardObject.opt(getKeys().getConditionKey()))
                .setCss(JsonUtils.convert(cardObject.opt(getKeys().getCssKey())))
                .setId(cardObject.optString(getKeys().getIdKey(), null)));
    }

    /**
     * The card type of the object, or "" when its type is no card type.
     */
    protected String getCardType(JSONObject object) {
        String type = object.optString(getKeys().getTypeKey(), "");
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return LayoutTypes.isCard(type) ? type : "";
    }

    private DataGroup toDataGroup(GroupRoot root) {
        if (root.value.getChildren().isEmpty()) {
            return null;
        }
        JsonMap groupData = root.data;
        DataGroup group = new DataGroup.Builder()
                .setId(NEXT_GROUP_ID.incrementAndGet())
                .setData(groupData)
                .setLayoutStrategy(EmptyLayoutStore.getInstance())
                .build();
        for (LayoutValue value : root.value.getChildren()) {
            LayoutNode node = toNode(value, groupData);
            if (node == null) {
                continue;
            }
            if (node instanceof FLNodeData) {
                group.addData((FLNodeData) node);
            } else {
                FLNodeData wrapper = NodeDataBuilder.create().addChild(node).build();
                group.addData(wrapper);
            }
        }
        return group;
    }

    /**
     * Node data of the value with its children; null when its type is unknown or its data cannot
     * be evaluated.
     */
    private LayoutNode toNode(LayoutValue value, JsonMap groupData) {
        Class<?> dataClass = NodeRegistry.getDataClass(value.getType());
        if (dataClass == null) {
            HiLog.warn(TAG, "unknown type: " + value.getType());
            return null;
        }
        ParseContext context = new ParseContext(value.getData(), groupData, dataSource);
        JsonMap data;
        Object condition;
        Object css;
        try {
            Object resolved = Expressions.resolve(value.getData(), context);
            data = resolved instanceof JsonMap ? (JsonMap) resolved : JsonUtils.createEmpty();
            condition = value.getCondition() != null ? Expressions.resolve(value.getCondition(), context) : null;
            css = value.getCss() != null ? Expressions.resolve(value.getCss(), context) : null;
        } catch (ExprException e) {
            HiLog.warn(TAG, "cannot evaluate " + value.getType() + ": " + e.getMessage());
            return null;
        }
        NodeDataBuilder builder = NodeDataBuilder.create()
                .setType(value.getType())
                .setDataClass(dataClass)
                .setData(data)
                .setId(value.getId())
                .setVisible(value.getCondition() == null || (condition != null && isTruthy(condition)));
        if (css instanceof JsonObjectWrapper) {
            builder.setCssRule(StyleSheet.parse((JsonObjectWrapper) css));
        }
        for (LayoutValue child : value.getChildren()) {
            builder.addChild(toNode(child, groupData));
        }
        LayoutNode node = builder.buildNode();
        if (node instanceof ChildDataSourceContainer) {
            addLayoutData((ChildDataSourceContainer) node, data.get("layoutData"));
        }
        return node;
    }

    /**
     * Gives a node that holds a data source of its own (a pager, a list) the groups of the
     * "layoutData" of its data, parsed like top-level layout objects.
     */
    private void addLayoutData(ChildDataSourceContainer container, Object layoutData) {
        if (!(layoutData instanceof JsonArrayLike)) {
            return;
        }
        try {
            Task<ParsedResult> task = parse(JsonUtils.toJSONArray((JsonArrayLike) layoutData));
            if (!task.isSuccessful() || task.getResult() == null) {
                return;
            }
            com.huawei.flexiblelayout.data.DataSource source = new com.huawei.flexiblelayout.data.DataSource();
            for (DataGroup group : task.getResult().getDataGroups()) {
                source.addGroup(group);
            }
            container.addChildDataSource(source);
        } catch (JSONException e) {
            HiLog.warn(TAG, "cannot read layoutData: " + e.getMessage());
        }
    }

    private static boolean isTruthy(Object value) {
        try {
            return ExprUtils.isTruthy(value);
        } catch (ExprException e) {
            return false;
        }
    }

    /**
     * Keys of a layout object.
     */
    public static class Keys {
        public String getTypeKey() {
            return "type";
        }

        public String getDataKey() {
            return "data";
        }

        public String getConditionKey() {
            return "if";
        }

        public String getChildrenKey() {
            return "children";
        }

        public String getCssKey() {
            return "css";
        }

        public String getIdKey() {
            return "id";
        }

        public String getGroupDataKey() {
            return "groupData";
        }
    }

    private final class GroupRoot {
        final LayoutValue value = LayoutValue.createNode("group");
        final JsonMap data;

        GroupRoot(JSONObject layout) {
            Object groupData = JsonUtils.convert(layout.opt(getKeys().getGroupDataKey()));
            data = groupData instanceof JsonMap ? (JsonMap) groupData : JsonUtils.createEmpty();
        }
    }

    /**
     * What the expressions of a layout object see: its own data first, then the data of its
     * group, then the parser's data source.
     */
    static final class ParseContext extends DataContext {
        private final JsonMap own;
        private final JsonMap group;
        private final LocaleSpec global;

        ParseContext(Object own, JsonMap group, LocaleSpec global) {
            Object converted = JsonUtils.convert(own);
            this.own = converted instanceof JsonMap ? (JsonMap) converted : JsonUtils.createEmpty();
            this.group = group;
            this.global = global;
        }

        @Override
        public JsonObjectWrapper getData() {
            return own;
        }

        @Override
        public Object lookup(String name) {
            Object value = super.lookup(name);
            if (value == null && group != null) {
                value = group.get(name);
            }
            if (value == null && global != null) {
                value = global.get(name);
            }
            return value;
        }
    }
}
