package unnamed;

import android.view.View;

import com.huawei.flexiblelayout.css.adapter.type.CSSValue;

/**
 * Applies the value of a CSS property to a view; a field marked with {@link com.huawei.flexiblelayout.css.annotation.CSSActionClass}
 * names the action of its property.
 */
public interface CSSAction {
    void apply(View view, CSSValue value);
}
