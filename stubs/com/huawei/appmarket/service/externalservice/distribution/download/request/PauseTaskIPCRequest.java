// Stand-in for the app store's request to pause an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

public class PauseTaskIPCRequest extends BaseIPCRequest {
}
