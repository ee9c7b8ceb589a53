package unnamed;

import com.huawei.flexiblelayout.FLayout;

/**
 * Applies a theme to the views of a layout.
 */
public interface ThemeBinder {
    void bind(FLayout layout, ThemeHolder theme);
}
