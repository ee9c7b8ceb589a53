package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses style definitions. A rules object maps rule names to objects of style names, each
 * holding the CSS properties of that style: {@code {"rule": {"title": {"color": "#ff0000"}}}}.
 */
public final class StyleParser {
    private StyleParser() {
    }

    /**
     * The rules of the object, kept under the group name.
     */
    public static ParsedStyles parse(String group, JSONObject rules) {
        List<StyleRule> list = new ArrayList<>();
        if (rules != null) {
            Iterator<String> names = rules.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject styles = rules.optJSONObject(name);
                if (styles == null) {
                    continue;
                }
                StyleRule rule = new StyleRule(name);
                Iterator<String> styleNames = styles.keys();
                while (styleNames.hasNext()) {
                    String styleName = styleNames.next();
                    JSONObject css = styles.optJSONObject(styleName);
                    if (css != null) {
                        rule.put(styleName, toStyleSheet(css));
                    }
                }
                list.add(rule);
            }
        }
        ParsedStyles parsed = new ParsedStyles();
        parsed.groups.put(group, list);
        return parsed;
    }

    /**
     * A sheet of the CSS properties of the object; null for a null object.
     */
    public static StyleSheet toStyleSheet(JSONObject css) {
        if (css == null) {
            return null;
        }
        return StyleSheet.parse(JsonUtils.toSafeJson(css));
    }

    /**
     * Parsed rules by group name.
     */
    public static final class ParsedStyles {
        private final Map<String, List<StyleRule>> groups = new LinkedHashMap<>();

        /**
         * The rules of the group; an empty list when there are none.
         */
        public List<StyleRule> getRules(String group) {
            List<StyleRule> rules = groups.get(group);
            return rules != null ? rules : Collections.emptyList();
        }
    }
}
