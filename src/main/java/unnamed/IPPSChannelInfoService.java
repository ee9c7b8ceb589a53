/*
 * Binder plumbing for a four-method cross-process interface. asInterface returns the local object
 * when the binder lives in the same process and otherwise wraps it in Proxy2. Proxy2 marshals each
 * call's arguments into a Parcel under a numeric code, and Stub.onTransact on the serving side
 * unpacks that code back into the matching abstract method. The reply carries an exception status
 * and then any string result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPPSChannelInfoService extends IInterface {

    /**
     * Server-side base. A subclass supplies the four methods, and onTransact routes incoming calls
     * to them.
     */
    public static abstract class Stub extends Binder implements IPPSChannelInfoService {

        /**
         * Client-side implementation for a binder in another process. Each method writes the
         * interface token and arguments, calls transact with that method's code, and reads the
         * reply.
         */
        private static class Proxy2 implements IPPSChannelInfoService {
            /**
             * Returned by getDefaultImpl. A proxy method calls it only when transact returns false
             * and this field is not null.
             */
            public static IPPSChannelInfoService defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    // A false return from transact means the call was not handled remotely, and
                    // with a default implementation present the call goes to it. Otherwise
                    // readException rethrows any exception the serving side wrote, before the
                    // string is read.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersion();
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void setChannelStatus(String channelId, String status, int code) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Arguments are written as string, string, int. onTransact for code 2 must
                    // read them back in that order.
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    obtain.writeString(channelId);
                    obtain.writeString(status);
                    obtain.writeInt(code);
                    if (!this.remote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setChannelStatus(channelId, status, code);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void reportEvent(String channelId, int eventId, String eventName, String extra) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Arguments are written as string, int, string, string. onTransact for code 3
                    // reads them in that order.
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    obtain.writeString(channelId);
                    obtain.writeInt(eventId);
                    obtain.writeString(eventName);
                    obtain.writeString(extra);
                    if (!this.remote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().reportEvent(channelId, eventId, eventName, extra);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getChannelInfo(String channelId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    obtain.writeString(channelId);
                    if (!this.remote.transact(4, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getChannelInfo(channelId);
                    }
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A local interface that implements IPPSChannelInfoService is
         * the same-process object and is returned directly, so calls skip marshalling. Any other
         * binder is wrapped in a Proxy2.
         */
        public static IPPSChannelInfoService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPPSChannelInfoService)) {
                return new Proxy2(iBinder);
            }
            return (IPPSChannelInfoService) queryLocalInterface;
        }

        public static IPPSChannelInfoService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This code is answered by writing only the descriptor string, without
            // enforceInterface or writeNoException.
            if (i == 1598968902) {
                parcel2.writeString("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                return true;
            } else if (i != 1) {
                String str = "com.huawei.android.hms.ppskit.IPPSChannelInfoService";
                if (i == 2) {
                    parcel.enforceInterface(str);
                    setChannelStatus(parcel.readString(), parcel.readString(), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                } else if (i == 3) {
                    parcel.enforceInterface(str);
                    reportEvent(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                } else if (i != 4) {
                    // Any other code falls through to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(str);
                    String channelInfo = getChannelInfo(parcel.readString());
                    // writeNoException comes before the result, matching the proxy's readException
                    // before its readString.
                    parcel2.writeNoException();
                    parcel2.writeString(channelInfo);
                    return true;
                }
            } else {
                parcel.enforceInterface("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                String version = getVersion();
                parcel2.writeNoException();
                parcel2.writeString(version);
                return true;
            }
        }
    }

    String getChannelInfo(String str) throws RemoteException;

    String getVersion() throws RemoteException;

    void reportEvent(String str, int i, String str2, String str3) throws RemoteException;

    void setChannelStatus(String str, String str2, int i) throws RemoteException;
}
