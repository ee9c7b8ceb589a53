// Stand-in for the ad service's EventType: the kinds of event reported on a lock-screen ad.
package com.huawei.openalliance.ad.constant;

public enum EventType {
    SHOW,
    SHOWEND,
    CLICK,
    SWIPEUP,
    REMOVE,
    SHARE,
    FAVORITE,
    INTENTSUCCESS,
    INTENTFAIL
}
