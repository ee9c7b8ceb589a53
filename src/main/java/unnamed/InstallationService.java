/*
 * Declares one Binder call that asks for an app install from a request, a Uri and a callback. The
 * stub unpacks incoming transactions and calls installApp; the proxy packs the same arguments in
 * the same order and sends them through the remote binder. asInterface picks the local object when
 * the binder lives in this process and the proxy otherwise.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.android.hms.ppskit.RemoteInstallReq;

public interface InstallationService extends IInterface {

    void installApp(RemoteInstallReq req, Uri uri,  InstallCallback callback) throws RemoteException;

    
    abstract class InstallationServiceStub extends Binder implements InstallationService {

        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSInstallationService";

        /**
         * The only call code handled besides the interface query.
         */
        static final int TRANSACTION_install_0 = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static InstallationService getDefaultImpl() {
            return InstallationServiceProxy.sDefaultImpl;
        }

        public static InstallationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A matching local interface means the same process, so calls go straight to the
            // object without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof InstallationService) {
                return (InstallationService) iin;
            }
            return new InstallationServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_install_0:
                    // Rejects data whose interface token does not match DESCRIPTOR; the fields
                    // below must be read in the exact order the proxy writes them.
                    data.enforceInterface(DESCRIPTOR);
                    RemoteInstallReq req;
                    // Each object is preceded by an int flag, with 0 meaning null and anything
                    // else meaning the object follows.
                    if (data.readInt() != 0) {
                        req = RemoteInstallReq.CREATOR.createFromParcel(data);
                    } else {
                        req = null;
                    }
                    Uri instanceStr;
                    if (data.readInt() != 0) {
                        instanceStr = Uri.CREATOR.createFromParcel(data);
                    } else {
                        instanceStr = null;
                    }
                    InstallCallback callback = InstallCallback.InstallCallbackStub.asInterface(data.readStrongBinder());
                    installApp(req, instanceStr, callback);
                    // Written after a normal return so that readException on the calling side
                    // finds no error.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class InstallationServiceProxy implements InstallationService {
            private IBinder remote;

            /**
             * When set, this takes over a call that transact reports as not handled.
             */
            public static InstallationService sDefaultImpl;

            InstallationServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void installApp(RemoteInstallReq req, Uri uri,  InstallCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Both parcels come from the Parcel pool and go back in finally, also when an
                // exception is thrown.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (req != null) {
                        _data.writeInt(1);
                        req.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make a blocking two-way call, so a reply is read afterwards.
                    boolean _status = remote.transact(TRANSACTION_install_0, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().installApp(req, uri, callback);
                        return;
                    }
                    // Rethrows as a local exception any error the remote side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}
