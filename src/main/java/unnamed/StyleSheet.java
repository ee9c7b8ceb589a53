package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.huawei.flexiblelayout.css.adapter.RenderAdapter;
import com.huawei.flexiblelayout.css.adapter.RenderAdapterRegister;
import com.huawei.flexiblelayout.css.adapter.type.CSSImage;
import com.huawei.flexiblelayout.css.adapter.type.CSSMonoColor;
import com.huawei.flexiblelayout.css.adapter.type.CSSPrimitive;
import com.huawei.flexiblelayout.css.adapter.type.CSSValue;
import com.huawei.flexiblelayout.css.adapter.value.integrate.align.CSSAlignValue;
import com.huawei.flexiblelayout.css.adapter.value.integrate.dimensions.CSSDimensValue;
import com.huawei.flexiblelayout.css.adapter.value.integrate.space.CSSSpaceValue;
import com.huawei.flexiblelayout.css.adapter.value.integrate.visibility.CSSVisibilityValue;
import com.huawei.flexiblelayout.css.adapter.value.wrapper.CSSAlignValueWrapper;
import com.huawei.flexiblelayout.css.adapter.value.wrapper.CSSDimensValueWrapper;
import com.huawei.flexiblelayout.css.adapter.value.wrapper.CSSSpaceValueWrapper;
import com.huawei.flexiblelayout.css.adapter.value.wrapper.CSSVisibilityValueWrapper;
import com.huawei.flexiblelayout.css.adapter.wrapper.CSSLayoutWeightWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The CSS rule of a node: its properties, each kept as a typed CSS value. Properties that belong
 * to one composite value (padding sides, width and height, alignment, display and visibility) are
 * collected into that value under its group name ("padding", "dimens", "align", "visibility").
 * A rule is applied to the node's view after the view is bound.
 */
public class StyleSheet {
    private static final String TAG = "StyleSheet";

    private final Map<String, CSSValue> values = new LinkedHashMap<>();
    private StyleSheet parent;
    private StyleRule boundRule;

    /**
     * Builds a rule from a map of property names to raw values. Values may be suppliers, which
     * are asked each time the rule is applied.
     */
    public static StyleSheet parse(JsonObjectWrapper css) {
        StyleSheet sheet = new StyleSheet();
        if (css != null) {
            for (String name : css.keys()) {
                sheet.setProperty(name, css.get(name));
            }
        }
        return sheet;
    }

    /**
     * Sets one property from its raw value.
     */
    public void setProperty(String name, Object raw) {
        if (name == null) {
            return;
        }
        switch (name) {
            case "padding-left":
                putComposite("padding", new CSSSpaceValueWrapper(), CSSSpaceValue.class, "setLeft", raw);
                break;
            case "padding-top":
                putComposite("padding", new CSSSpaceValueWrapper(), CSSSpaceValue.class, "setTop", raw);
                break;
            case "padding-right":
                putComposite("padding", new CSSSpaceValueWrapper(), CSSSpaceValue.class, "setRight", raw);
                break;
            case "padding-bottom":
                putComposite("padding", new CSSSpaceValueWrapper(), CSSSpaceValue.class, "setBottom", raw);
                break;
            case "width":
                putComposite("dimens", new CSSDimensValueWrapper(), CSSDimensValue.class, "setWidth", raw);
                break;
            case "height":
                putComposite("dimens", new CSSDimensValueWrapper(), CSSDimensValue.class, "setHeight", raw);
                break;
            case "horizontal-align":
                putComposite("align", new CSSAlignValueWrapper(), CSSAlignValue.class, "setHorizontal", raw);
                break;
            case "vertical-align":
                putComposite("align", new CSSAlignValueWrapper(), CSSAlignValue.class, "setVertical", raw);
                break;
            case "display":
                putComposite("visibility", new CSSVisibilityValueWrapper(), CSSVisibilityValue.class,
                        "setDisplay", raw);
                break;
            case "visibility":
                putComposite("visibility", new CSSVisibilityValueWrapper(), CSSVisibilityValue.class,
                        "setVisibility", raw);
                break;
            default:
                if (name.endsWith("color")) {
                    values.put(name, new CSSMonoColor(raw));
                } else if (name.endsWith("image")) {
                    values.put(name, new CSSImage(raw));
                } else {
                    values.put(name, new CSSPrimitive(raw));
                }
                break;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void putComposite(String group, com.huawei.flexiblelayout.css.adapter.value.wrapper.CSSValueWrapper wrapper,
            Class<?> valueClass, String setter, Object raw) {
        CSSValue current = values.get(group);
        Object updated = wrapper.init(valueClass, setter).invoke(current, raw);
        if (updated instanceof CSSValue) {
            values.put(group, (CSSValue) updated);
        }
    }

    /**
     * The rule in force: this rule, with the properties it lacks taken from its parent rule.
     */
    public StyleSheet getRule() {
        if (parent == null) {
            return this;
        }
        StyleSheet merged = new StyleSheet();
        merged.values.putAll(parent.getRule().values);
        merged.values.putAll(values);
        return merged;
    }

    public void setParent(StyleSheet parent) {
        this.parent = parent;
    }

    /**
     * Records the rule the sheet was resolved from (null for a sheet made without one).
     */
    public void bindRule(StyleRule rule) {
        this.boundRule = rule;
    }

    /**
     * Merges sheets: each added sheet's properties (as in force, with its parent's) go over
     * those of the sheets added before it. Null sheets are skipped.
     */
    public static class Builder {
        private final StyleSheet sheet = new StyleSheet();

        public Builder add(StyleSheet other) {
            if (other != null) {
                sheet.values.putAll(other.getRule().values);
                if (other.boundRule != null) {
                    sheet.boundRule = other.boundRule;
                }
            }
            return this;
        }

        public StyleSheet build() {
            StyleSheet built = new StyleSheet();
            built.values.putAll(sheet.values);
            built.boundRule = sheet.boundRule;
            return built;
        }
    }

    public CSSValue getValue(String name) {
        return values.get(name);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * The visibility the display and visibility properties give; VISIBLE without them.
     */
    public int getVisibility() {
        CSSValue value = values.get("visibility");
        return value instanceof CSSVisibilityValue ? ((CSSVisibilityValue) value).getVisibility() : View.VISIBLE;
    }

    /**
     * Applies the rule to a view: background and text colors, opacity, padding, size, alignment,
     * layout weight and visibility.
     */
    public void apply(View view) {
        if (view == null) {
            return;
        }
        CSSValue background = values.get("background-color");
        if (background instanceof CSSMonoColor) {
            Integer color = ((CSSMonoColor) background).getColor();
            if (color != null) {
                view.setBackground(new ColorDrawable(color));
            }
        }
        CSSValue textColor = values.get("color");
        if (textColor instanceof CSSMonoColor && view instanceof TextView) {
            Integer color = ((CSSMonoColor) textColor).getColor();
            if (color != null) {
                ((TextView) view).setTextColor(color);
            }
        }
        CSSValue opacity = values.get("opacity");
        if (opacity instanceof CSSPrimitive) {
            Float alpha = ((CSSPrimitive) opacity).asFloat();
            if (alpha != null) {
                view.setAlpha(alpha);
            }
        }
        CSSValue padding = values.get("padding");
        if (padding instanceof CSSSpaceValue) {
            ((CSSSpaceValue) padding).applyPadding(view);
        }
        CSSValue dimens = values.get("dimens");
        if (dimens instanceof CSSDimensValue) {
            ((CSSDimensValue) dimens).apply(view);
        }
        CSSValue align = values.get("align");
        if (align instanceof CSSAlignValue && view instanceof TextView) {
            int gravity = ((CSSAlignValue) align).getGravity();
            if (gravity != android.view.Gravity.NO_GRAVITY) {
                ((TextView) view).setGravity(gravity);
            }
        }
        CSSValue weight = values.get("layout-weight");
        if (weight instanceof CSSPrimitive) {
            Float value = ((CSSPrimitive) weight).asFloat();
            if (value != null) {
                new CSSLayoutWeightWrapper().setLayoutWeight(view, value);
            }
        }
        if (values.containsKey("visibility")) {
            view.setVisibility(getVisibility());
        }
        // The properties of a kind of view (text, image...) go to the render adapter of the
        // view's class.
        RenderAdapter adapter = RenderAdapterRegister.getAdapter(view);
        if (adapter != null) {
            for (Map.Entry<String, CSSValue> entry : values.entrySet()) {
                adapter.apply(view, entry.getKey(), entry.getValue());
            }
        }
    }
}
