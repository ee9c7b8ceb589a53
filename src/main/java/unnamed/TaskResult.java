package unnamed;

import com.huawei.flexiblelayout.FLayout;

/**
 * What loading a page gives: data that is applied to a layout, and the id of the page.
 */
public interface TaskResult {
    /**
     * Shows the page's data in the layout.
     */
    void apply(FLayout layout);

    String getPageId();
}
