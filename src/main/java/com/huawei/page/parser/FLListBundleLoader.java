package com.huawei.page.parser;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;

import unnamed.FlexibleDataHandler;
import unnamed.Task;

/**
 * Paging state for list loaders. Before any load, the current page is 0 and the next page is 1.
 */
public abstract class FLListBundleLoader {

    // page number for now.
    protected int mPageNum;

    // page number for next list.
    protected int mNextPageNum = 1;

    /**
     * Extra data from the last load. Null until a subclass sets it.
     */
    protected String mExtra;

    /**
     * Loads data objects.
     */
    public abstract Task<FlexibleDataHandler> load(FlexibleLayoutContext context, LayoutNode nodeData,
        FLDataParser parser);

    /**
     * Get page number for now.
     */
    public int getPageNumber() {
        return mPageNum;
    }

    /**
     * Get next page number for loading data.
     */
    public int getNextPageNumber() {
        return mNextPageNum;
    }

    public String getExtra() {
        return mExtra;
    }
}
