// Stand-in for the ad service's PromoteInfo: what an ad promotes besides an app (type 1 a quick
// app, type 2 a mini program), with its name.
package com.huawei.openalliance.ad.inter.data;

public class PromoteInfo {
    private final int type;

    private final String name;

    public PromoteInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
