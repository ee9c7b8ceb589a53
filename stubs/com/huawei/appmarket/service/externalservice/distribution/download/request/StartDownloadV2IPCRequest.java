// Stand-in for the app store's request to start (or continue) downloading an app.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

public class StartDownloadV2IPCRequest extends BaseIPCRequest {
}
