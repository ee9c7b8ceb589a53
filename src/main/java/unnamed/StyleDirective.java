package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style of a card, given as an expression, a JSON object or a raw style name, with optional shared styles.
 */
public class StyleDirective extends com.huawei.flexiblelayout.data.DataDirective
        implements DataProvider, DataSinkAware {

    private static final String TAG = "StyleDirective";

    /**
     * When parsing an expression fails, type stays 0. resolveStyle then goes to its default case
     * and returns null.
     */
    private static final int TYPE_EXPRESSION = 1;
    private static final int TYPE_JSON = 2;
    private static final int TYPE_RAW = 3;
    @Nullable
    private StyleDirective parentStyle;
    private StyleExpression expression;
    private JsonSerializer jsonStyle;
    private String rawStyle;
    private int type;
    private final JsonSerializer sharedStyle;

    private DataProvider parent;

    public StyleDirective(@NonNull String styleStr) {
        this(styleStr, null);
    }


    /**
     * Tries an expression first, then a JSON object. Any string that is not valid JSON is kept as
     * a raw style name.
     */
    public StyleDirective(@NonNull String styleStr, JSONObject sharedStyleObj) {
        if (isExpression(styleStr)) {
            try {
                expression = new StyleExpression(styleStr);
                type = TYPE_EXPRESSION;
            } catch (ExprException e) {
                HiLog.warn(TAG, "parse style expr exception");
            }

        } else {
            try {
                JSONObject json4LocalStyle = new JSONObject(styleStr);
                jsonStyle = parseStyle(json4LocalStyle);
                type = TYPE_JSON;
            } catch (JSONException e) {
                rawStyle = styleStr;
                type = TYPE_RAW;
            }
        }
        // Parsed on its own. A null object leaves sharedStyle null, and then no inline link rules
        // are produced.
        sharedStyle = parseStyle(sharedStyleObj);
    }

    public StyleDirective(@NonNull JSONObject jsonObject) {
        this(jsonObject, null);
    }


    public StyleDirective(@NonNull JSONObject jsonStyleObj, JSONObject sharedStyleObj) {
        jsonStyle = parseStyle(jsonStyleObj);
        type = TYPE_JSON;
        sharedStyle = parseStyle(sharedStyleObj);
    }

    /**
     * Find {@code StyleRule} in {@code rules} by specific style name and remove it from {@code rules}.
     *
     * @param name  style name
     * @param rules A list of {@code StyleRule}s.
     * @return {@code StyleRule}, or {@code null} if none matches
     */
    private StyleRule takeByName(String name, List<StyleRule> rules) {
        // Removes the first rule with that name. Each link rule is then merged at most once, and
        // the leftovers can be told apart.
        for (Iterator<StyleRule> iterator = rules.iterator(); iterator.hasNext(); ) {
            StyleRule rule = iterator.next();
            if (name.equals(rule.getName())) {
                iterator.remove();
                return rule;
            }
        }
        return null;
    }

    /**
     * @param parsedRule {@code StyleRule} to apply on, could be {@code null}
     * @param nodeData   node data to apply on
     * @return {@code StyleSheet} parsed
     */
    private StyleSheet resolveStyle(StyleRule parsedRule, com.huawei.flexiblelayout.data.NodeDataConfig nodeData) {
        StyleSheet styleSheet = null;
        Object cache = null;
        // The sheet is always rebuilt from the current node; the local named cache only records
        // whether a sheet came out.
        switch (type) {
            case TYPE_EXPRESSION:
                Object json = null;
                if (expression != null) {
                    json = expression.evaluate(nodeData);
                }
                if (null != (styleSheet = parseFromObject(parsedRule, json))) {
                    cache = styleSheet;
                }
                break;
            case TYPE_JSON:
                if (null != (styleSheet = evaluateStyle(jsonStyle, nodeData))) {
                    cache = styleSheet;
                }
                break;
            case TYPE_RAW:
                if (null != (styleSheet = parseRawString(parsedRule, rawStyle))) {
                    cache = styleSheet;
                }
                break;
            default:
                break;
        }
        // A rule is bound only to a sheet that exists, and parsedRule may itself be null here.
        if (cache != null) {
            styleSheet.bindRule(parsedRule);
        }
        return styleSheet;
    }

    /**
     * Build {@code StyleSource} for {@code node}, combined with the source of {@code parentStyle} when there is one.
     *
     * @param node node data to evaluate styles with
     * @return {@code StyleSource} for {@code node}
     */
    @NonNull
    private StyleSource buildStyleSource(com.huawei.flexiblelayout.data.NodeDataConfig node) {
        // Walks up the chain of parent styles. Each parent's source comes before its child's in
        // the combined result.
        if (parentStyle == null) {
            return buildStyles(node);
        } else {
            return new CombinedStyle(parentStyle.buildStyleSource(node), buildStyles(node));
        }
    }

    /**
     * Parse inline style rules for {@code node} from {@code sharedStyle}.
     *
     * @param sharedStyle a {@code JsonSerializer} to parse rules from, could be {@code null}
     * @param node        node data to map {@code sharedStyle}
     * @return A list of parsed {@code StyleRule}, or {@code null}.
     */
    private List<StyleRule> inlineLinks(JsonSerializer sharedStyle, com.huawei.flexiblelayout.data.NodeDataConfig node) {
        if (sharedStyle == null) {
            return null;
        }
        // Shared styles are evaluated against the node and parsed under the fixed rule name
        // "_inline_link_".
        return StyleParser.parse("_inline_link_", sharedStyle.toJson(node)).getRules("_inline_link_");
    }

    /**
     * Validates if a piece of style definition is an expression.
     *
     * @param data Style definition.
     * @return {@code true} for an expression, otherwise {@code false}.
     * @see StyleExpression
     */
    static boolean isExpression(String data) {
        return StyleExpression.isExpression(data);
    }

    @NonNull
    private StyleSource buildStyles(com.huawei.flexiblelayout.data.NodeDataConfig node) {
        List<StyleRule> linkStyles = inlineLinks(sharedStyle, node);
        List<StyleRule> cachedRules =
                node.getParser() != null ? node.getParser().getStyleRules() : null;

        List<StyleRule> parsedStyles = new ArrayList<>();

        // With no rule lists at all there is only a default sheet, built without a rule. A raw
        // style then gives null.
        if (cachedRules == null && linkStyles == null) {
            StyleSource styleSource = new StyleSource();
            styleSource.setDefault(resolveStyle(null, node));
            return styleSource;
        }

        if (cachedRules == null) {
            parsedStyles.addAll(linkStyles);
        } else if (linkStyles == null) {
            parsedStyles.addAll(cachedRules);
        } else {
            // The order is the order of the cached rules, each merged with the link rule of the
            // same name. Link rules with no cached rule of that name are added at the end.
            Iterator<StyleRule> iterator = cachedRules.iterator();
            // The list is copied so that takeByName removals never change linkStyles.
            List<StyleRule> remainingLinks = new ArrayList<>(linkStyles);
            while (iterator.hasNext()) {
                StyleRule rule = iterator.next();
                parsedStyles.add(mergeRules(rule, takeByName(rule.getName(), remainingLinks)));
            }
            if (!remainingLinks.isEmpty()) {
                parsedStyles.addAll(remainingLinks);
            }
        }

        StyleSource styleSource = new StyleSource();
        // Both lists can be present yet empty. In that case the default sheet is used, as when
        // neither is present.
        if (!parsedStyles.isEmpty()) {
            for (StyleRule rule : parsedStyles) {
                styleSource.put(rule.getName(), resolveStyle(rule, node));
            }
        } else {
            styleSource.setDefault(resolveStyle(null, node));
        }
        return styleSource;
    }

    /**
     * Parse a JSON formatted definition into a {@code JsonSerializer}.
     *
     * @param definition JSON formatted definition, like {@code { "a": 1 }}
     * @return A {@code JsonSerializer}
     */
    private static JsonSerializer parseStyle(JSONObject definition) {
        // A null definition gives a null serializer.
        if (definition == null) {
            return null;
        }
        return new FormulaParser.FormulaBuilder()
                .build()
                .parse(definition);
    }

    @Override
    public void onResult(Object data) {

    }

    @NonNull
    @Override
    public DataProvider b(@NonNull DataProvider parentStyle) {
        // Only StyleDirective parents are kept. Other types are ignored without an error, and this
        // object is still returned.
        if (parentStyle instanceof StyleDirective) {
            this.parentStyle = (StyleDirective) parentStyle;
        }
        return this;
    }

    /**
     * The parent creates the node, and the style source is then attached to it. Returns null when
     * there is no parent or the parent returns nothing.
     */
    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node event,
            com.huawei.flexiblelayout.data.NodeDataConfig nodeData) {
        final DataProvider parent = this.parent;
        if (parent == null) {
            return null;
        }
        final com.huawei.flexiblelayout.data.LayoutNode layoutNode = parent.c(event, nodeData);
        if (layoutNode == null) {
            return null;
        }
        com.huawei.flexiblelayout.data.DataDirective.setStyle(layoutNode, buildStyleSource(nodeData));
        return layoutNode;
    }

    @Override
    public void setDelegate(DataProvider parent) {
        this.parent = parent;
    }

    /**
     * Merge two {@link StyleRule}s; if either is {@code null}, the other one is returned.
     *
     * @param sub     The first {@code StyleRule}.
     * @param primary The second {@code StyleRule}.
     * @return Merged {@code StyleRule}.
     */
    StyleRule mergeRules(StyleRule sub, StyleRule primary) {
        // The cached rule is passed as sub and the link rule as primary, and sub is added to the
        // builder first.
        if (sub == null) {
            return primary;
        }
        if (primary == null) {
            return sub;
        }
        StyleRule.Builder builder = new StyleRule.Builder();
        builder.add(sub);
        builder.add(primary);
        return builder.build();
    }

    /**
     * Parses data from {@code nodeData} depends on {@code object}'s type.
     *
     * @param parsedRule A StyleRule to cache parsed data, could be {@code null}.
     * @param object     An object provided by {@code nodeData}.
     * @return A {@code StyleSheet} describes styles parsed (and can be cached to {@code parsedRule}).
     */
    StyleSheet parseFromObject(StyleRule parsedRule, Object object) {
        StyleSheet data = null;
        // Wrappers and non-empty strings are parsed; anything else, including null and "", gives
        // null. A string that is not JSON is looked up as a raw style name.
        if (object instanceof JsonObjectWrapper) {
            try {
                final JSONObject jsonObject = JsonUtils2.toJsonObject((JsonObjectWrapper) object);
                data = fromJson(jsonObject);
            } catch (JSONException e) {
                HiLog.error(TAG, "JSONException when cast to JSONObject.", e);
            }
        } else if (object instanceof String && !((String) object).isEmpty()) {
            final String styleStr = (String) object;
            try {
                data = fromJson(new JSONObject((String) object));
            } catch (JSONException e) {
                data = parseRawString(parsedRule, styleStr);
            }
        }
        return data;
    }

    /**
     * Look up parsed styles from {@code parsedRule} by {@code style}.
     *
     * @param parsedRule A StyleRule to cache parsed data, could be {@code null}
     * @param style      Raw style data
     * @return A {@code StyleSheet} describes styles parsed (and can be cached to {@code parsedRule})
     */
    StyleSheet parseRawString(StyleRule parsedRule, String style) {
        // A raw name can be resolved only against a rule. Without one, as on the default path, the
        // result is null.
        if (parsedRule == null || TextUtils.isEmpty(style)) {
            return null;
        }
        return KeyedLookup.of(style).lookup(parsedRule);
    }

    /**
     * Build a result by {@code jsonStyle} with access to {@code provider}.
     *
     * @param jsonStyle a {@code JsonSerializer} to calculate
     * @param provider  a {@code DataContext} to evaluate {@code jsonStyle} with
     * @return Parsed {@code StyleSheet}
     */
    StyleSheet evaluateStyle(JsonSerializer jsonStyle, DataContext provider) {
        if (jsonStyle == null) {
            return null;
        }
        return StyleParser.toStyleSheet(jsonStyle.toJson(provider));
    }

    /**
     * Parse styles from a {@code JSONObject} to{@code StyleSheet}.
     *
     * @param json styles definition
     * @return Parsed {@code StyleSheet}
     */
    StyleSheet fromJson(@NonNull JSONObject json) {
        return StyleParser.toStyleSheet(json);
    }

    /**
     * Builds fresh on every call: the parent's sheet goes into the builder first and the sub
     * source's sheet after it.
     */
    private static class CombinedStyle extends StyleSource {
        @NonNull
        private final StyleSource comb;
        @NonNull
        private final StyleSource top;

        CombinedStyle(@NonNull StyleSource parent, @NonNull StyleSource sub) {
            this.comb = parent;
            this.top = sub;
        }


        @Override
        public StyleSheet build() {
            StyleSheet.Builder builder = new StyleSheet.Builder();
            builder.add(this.comb.build());
            builder.add(this.top.build());
            return builder.build();
        }
    }
}
