// Stand-in for the app store client's response base: what every answer of the store's service is.
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

public abstract class BaseIPCResponse extends AutoParcelable {
}
