/*
 * Binder contract for sending a request holder and a callback binder to a service in another
 * process. Stub.asInterface turns an IBinder into this interface. The proxy's dispatch marshals
 * the call as transaction code 1 and blocks until the reply arrives.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.appmarket.framework.coreservice.DataHolder;

public interface AppGalleryTransport extends IInterface {
    abstract class Stub extends Binder implements AppGalleryTransport {
        public static AppGalleryTransport getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static AppGalleryTransport asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(
                    "com.huawei.appmarket.framework.coreservice.IAppGalleryServiceTransport");
            // A null or non-matching local interface means the binder lives in another process, so
            // calls go through the parcel proxy.
            if (iin == null || !(iin instanceof AppGalleryTransport)) {
                return new Proxy2(obj);
            }
            return (AppGalleryTransport) iin;
        }

        private static class Proxy2 implements AppGalleryTransport {

            /**
             * Consulted only when transact returns false; while it is null, such a failure falls
             * through to readException.
             */
            public static AppGalleryTransport defaultImpl;

            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void dispatch(DataHolder request, DataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.appmarket.framework.coreservice.IAppGalleryServiceTransport");
                    if (request != null) {
                        // The 1 or 0 flag tells the receiver whether a request body follows.
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Flags 0 makes this a two-way call that waits for the reply.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().dispatch(request, callback);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // The pooled parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void dispatch(DataHolder request, DataCallback callback) throws RemoteException;
}
