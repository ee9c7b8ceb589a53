// Stand-in for the app store's request to cancel an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

public class CancelTaskIPCRequest extends BaseIPCRequest {
}
