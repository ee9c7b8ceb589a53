// Stand-in for the app store's download callback interface: the store asks the app for its
// registration key and tells it the status of its downloads.
package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.RemoteException;

public interface IDownloadCallback {
    String getDownloadRegisterKey() throws RemoteException;

    void refreshAppStatus(String packageName, int appType, int status, int progress) throws RemoteException;

    /**
     * Base of the app's callbacks.
     */
    abstract class Stub implements IDownloadCallback {
    }
}
