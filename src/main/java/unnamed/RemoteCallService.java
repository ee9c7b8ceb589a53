package unnamed;

import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

/**
 * The module service of another app as its callers see it.
 */
public interface RemoteCallService {
    /**
     * Sends the request (a buffer naming the service, its fields in the data) and returns at once;
     * the callback hears the answer later.
     *
     * @throws RemoteException when the service is gone
     */
    void asyncCall(DataBuffer request, RemoteCallback callback) throws RemoteException;
}
