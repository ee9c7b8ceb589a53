/*
 * Node holding a labelled loadState int that pairs with three constants: idle 0, loading 1, failed
 * 2. When unset it is 0, which matches idle.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class LoadMoreData extends LayoutNode {
    public static final int LOAD_STATE_IDLE = 0;

    public static final int LOAD_STATE_LOADING = 1;

    public static final int LOAD_STATE_FAILED = 2;

    @FieldLabel("loadState")
    public int loadState;

    public LoadMoreData(String uri) {
        super(uri);
    }
}
