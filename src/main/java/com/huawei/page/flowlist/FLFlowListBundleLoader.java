/*
 * Base class for list bundle loaders used by a flow list: it keeps an Android context, a data id,
 * the child layout and a subtype for subclasses to read. It also gives public setters for the
 * inherited paging fields mExtra, mNextPageNum and mPageNum. FlowList sets the subtype before each
 * page request and moves the next page number forward as pages arrive.
 */
package com.huawei.page.flowlist;

import android.content.Context;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.page.parser.FLListBundleLoader;

public abstract class FLFlowListBundleLoader extends FLListBundleLoader {
    private Context context;
    private String dataId;
    private FLayout layout;
    private String subType;

    /**
     * With this constructor the data id stays null.
     */
    protected FLFlowListBundleLoader(Context context) {
        this(context, (String) null);
    }

    protected FLFlowListBundleLoader(Context context, String str) {
        this.context = context;
        this.dataId = str;
    }

    /**
     * setLayout and setSubType are package-private, so only code in this package can change these
     * values.
     */
    void setLayout(FLayout fLayout) {
        this.layout = fLayout;
    }

    void setSubType(String str) {
        this.subType = str;
    }

    protected Context getContext() {
        return this.context;
    }

    protected String getDataId() {
        return this.dataId;
    }

    protected FLayout getLayout() {
        return this.layout;
    }

    protected String getSubType() {
        return this.subType;
    }

    public void setExtra(String str) {
        this.mExtra = str;
    }

    public void setNextPageNumber(int i) {
        this.mNextPageNum = i;
    }

    public void setPageNumber(int i) {
        this.mPageNum = i;
    }
}
