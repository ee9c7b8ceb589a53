// Stand-in for the route service SDK's IQueryUrlCallBack: the answer of an asynchronous query.
package com.huawei.hms.framework.network.grs;

/**
 * Receives the address of a service, or why there is none.
 */
public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int failedReason);
}
