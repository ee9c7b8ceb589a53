package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named rule of a layout's styles: the style sheets it holds, each under a style name, so that
 * a raw style name given to a card is looked up in it.
 */
public class StyleRule {
    private final String name;
    private final Map<String, StyleSheet> styles = new LinkedHashMap<>();

    public StyleRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Puts the sheet of a style name; a null sheet removes it.
     */
    public void put(String styleName, StyleSheet sheet) {
        if (sheet == null) {
            styles.remove(styleName);
        } else {
            styles.put(styleName, sheet);
        }
    }

    /**
     * The sheet of the style name; null when the rule has none.
     */
    public StyleSheet resolve(String styleName) {
        return styles.get(styleName);
    }

    /**
     * Merges rules: the name is the first rule's, and for a style that more than one rule holds,
     * the sheets are merged with the properties of the later rule winning.
     */
    public static class Builder {
        private String name;
        private final Map<String, StyleSheet.Builder> merged = new LinkedHashMap<>();

        public Builder add(StyleRule rule) {
            if (rule == null) {
                return this;
            }
            if (name == null) {
                name = rule.name;
            }
            for (Map.Entry<String, StyleSheet> entry : rule.styles.entrySet()) {
                StyleSheet.Builder builder = merged.get(entry.getKey());
                if (builder == null) {
                    builder = new StyleSheet.Builder();
                    merged.put(entry.getKey(), builder);
                }
                builder.add(entry.getValue());
            }
            return this;
        }

        public StyleRule build() {
            StyleRule rule = new StyleRule(name);
            for (Map.Entry<String, StyleSheet.Builder> entry : merged.entrySet()) {
                rule.put(entry.getKey(), entry.getValue().build());
            }
            return rule;
        }
    }
}
