/*
 * Receives a DataHolder plus a callback through which results are returned.
 */
package unnamed;

import com.huawei.appmarket.framework.coreservice.DataHolder;

public interface CoreClient {
     void onDataReceived(DataHolder holder, DataCallback.ResultCallback resultCallback);

}
