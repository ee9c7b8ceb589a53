package unnamed;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;

/**
 * Told the answer of a request sent to the app store's service.
 */
public interface IpcResponseCallback {
    /**
     * @param response the store's answer, null when there is none
     * @param rtnCode the status code of the call, 0 when it went through
     */
    void onResponse(BaseIPCResponse response, int rtnCode);
}
