package unnamed;

import com.huawei.page.PageInstanceManager;

/**
 * A page loader that is told the page instance manager it loads for.
 */
public interface PageInstanceManagerAware {
    void set(PageInstanceManager manager);
}
