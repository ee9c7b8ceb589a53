package com.huawei.slidepage.pagedata.update;

/**
 * The daily update outside business mode: the roll page afresh, ad pictures included in it.
 */
public class LegacyUpdateTask extends ChannelUpdateTask {
    public LegacyUpdateTask() {
        super("LegacyUpdateTask");
    }
}
