/*
 * Mutable holder for one page's context, page manager, parsed card data and task data source, plus
 * a ready flag. Each field stays null until its setter is called.
 */
package unnamed;

import android.content.Context;

import com.huawei.page.PageInstanceManager;

/**
 * Holds the context, page manager and data of a page.
 */
public class PageState {
    /**
     * Named values for the ready flag; a new state starts as DISABLED.
     */
    public static final boolean DISABLED = false;

    public static final boolean ENABLED = true;

    private Context context;

    private PageInstanceManager pageManager;

    private PageParser cardData;

    private TaskSource<TaskResult> dataSource;

    private boolean ready = DISABLED;

    /**
     * Package-private, so only this package can change readiness; other code can only read it
     * through isReady.
     */
    void setReady(boolean ready) {
        this.ready = ready;
    }

    public Context getContext() {
        return context;
    }

    public PageInstanceManager getPageManager() {
        return pageManager;
    }

    public PageParser getCardData() {
        return cardData;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPageManager(PageInstanceManager pageManager) {
        this.pageManager = pageManager;
    }

    public void setCardData(PageParser cardData) {
        this.cardData = cardData;
    }

    public void setDataSource(TaskSource<TaskResult> dataSource) {
        this.dataSource = dataSource;
    }

    public boolean isReady() {
        return ready;
    }

    public TaskSource<TaskResult> getDataSource() {
        return dataSource;
    }
}
