package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The style sheets that a style directive made for one node: a default sheet and one sheet per
 * rule name. Built into the node's sheet, the default comes first and the named sheets follow
 * in the order they were put, a later one winning for the same property.
 */
public class StyleSource {
    private StyleSheet defaultSheet;
    private final Map<String, StyleSheet> sheets = new LinkedHashMap<>();

    public void setDefault(StyleSheet sheet) {
        this.defaultSheet = sheet;
    }

    public void put(String ruleName, StyleSheet sheet) {
        sheets.put(ruleName, sheet);
    }

    public StyleSheet build() {
        StyleSheet.Builder builder = new StyleSheet.Builder();
        builder.add(defaultSheet);
        for (StyleSheet sheet : sheets.values()) {
            builder.add(sheet);
        }
        return builder.build();
    }
}
