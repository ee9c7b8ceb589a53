// Stand-in for the app store's request to ask for the app's download tasks.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

public class QueryTaskIPCRequest extends BaseIPCRequest {
}
