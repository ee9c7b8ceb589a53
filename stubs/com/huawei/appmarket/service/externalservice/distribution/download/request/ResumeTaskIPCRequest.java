// Stand-in for the app store's request to resume an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

public class ResumeTaskIPCRequest extends BaseIPCRequest {
}
