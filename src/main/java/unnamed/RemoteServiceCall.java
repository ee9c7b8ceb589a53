/*
 * Sends one request to a named remote service as an asynchronous binder call and routes the reply
 * to a result callback. The request is serialized into a Bundle and tagged with the client's app
 * ID and package name. It is then passed on together with a ResponseDispatcher built from the
 * expected response class. invoke and execute behave the same.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

public class RemoteServiceCall implements ServiceCall{
    private final String serviceName;
    private final BaseMarker request;
    private final Class< ? extends BaseMarker> responseClass;
    public RemoteServiceCall(String str,BaseMarker baseMarker,Class<? extends BaseMarker> cls){
        this.serviceName=str;
        this.request=baseMarker;
        this.responseClass=cls;
    }
    /**
     * Returns 0 once the call is handed to the service, and 207135001 when the binder throws
     * RemoteException; no reply data is produced here.
     */
    private int sendRequest(ApiClient client,RemoteCallback callback){
        DataBuffer dataBuffer=new DataBuffer(this.serviceName);
        BundleSerializer codec=new BundleSerializer();
        dataBuffer.data=codec.serialize(this.request,new Bundle());
        RequestHeader requestHeader=new RequestHeader();
        requestHeader.appId=client.getAppID();
        requestHeader.packageName=client.getPackageName();
        dataBuffer.setExtras(requestHeader.toBundle(codec));
        try {
            client.getService().asyncCall(dataBuffer,callback);
            return 0;
        } catch (RemoteException e) {
            return 207135001;
        }
    }
    @Override
    public final void invoke(ApiClient client,ServiceCall.ResultCallback resultCallback){
        execute(client,resultCallback);
    }
    @Override
    public final void execute(ApiClient client,ServiceCall.ResultCallback resultCallback){
        // The result callback is called here only when sending fails, with the error code and null
        // data; on success it is left to the ResponseDispatcher it was passed to.
        int result=sendRequest(client,new ResponseDispatcher(this.responseClass,resultCallback));
        if(result!=0){
            resultCallback.onResult(result,null);
        }
    }
}
