/*
 * Node data for a frame card. It carries the page id and a page instance store that is created on
 * first use.
 */
package com.huawei.page.frame;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.page.PageInstanceStore;

import unnamed.FieldLabel;
import androidx.annotation.NonNull;

public class FrameData extends LayoutNode {
    @FieldLabel("pageId")
    private String pageId;
    private PageInstanceStore instanceStore;


    /**
     * 构造器，根据ID构造
     *
     * @param id 节点ID
     */
    public FrameData(String id) {
        super(id);
    }

    @Override
    public String getReuseIdentifier() {
        // The reuse key comes from this node's hashCode, so nodes with different hash codes never
        // share a reused page instance.
        return String.valueOf(this.hashCode());
    }

    String getPageId() {
        return pageId;
    }

    @NonNull
    PageInstanceStore getInstanceStore() {
        // Created on the first call and then kept, so repeated binds of the same node get the same
        // store.
        if (instanceStore == null) {
            instanceStore = new PageInstanceStore();
        }
        return instanceStore;
    }
}
