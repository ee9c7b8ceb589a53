/*
 * Carries a parsed result and an optional page id. apply fills a new DataSource from the result
 * and sets it on the layout.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.FLayout;

public class PageBundle implements TaskResult {
    private static final String TAG = "PageBundle";
    private final ParsedResult dataProvider;
    private final String pageId;

    public PageBundle(@NonNull ParsedResult parsedResult) {
        // A bundle built this way has a null page id.
        this(parsedResult, null);
    }

    public PageBundle(@NonNull ParsedResult parsedResult, String str) {
        this.dataProvider = parsedResult;
        this.pageId = str;
    }

    @Override // unnamed.TaskResult
    public void apply(FLayout fLayout) {
        // A destroyed layout is only logged and left untouched, so no data source is built for it.
        if (fLayout.isDestroyed()) {
            HiLog.warn(TAG, "apply error, layout is destroyed.");
            return;
        }
        com.huawei.flexiblelayout.data.DataSource dataSource = new com.huawei.flexiblelayout.data.DataSource();
        this.dataProvider.apply(dataSource);
        fLayout.setDataSource(dataSource);
    }

    @Override // unnamed.TaskResult
    public String getPageId() {
        return this.pageId;
    }
}
