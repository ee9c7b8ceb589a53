/*
 * Defines a one-method binder interface that hands a Bitmap across processes, with a stub and
 * proxy pair. A caller wraps a received IBinder with Stub.asInterface. In the same process it gets
 * the local object; otherwise it gets a Proxy that writes the descriptor, sends transaction 1 and
 * reads the reply. On the serving side, Stub.onTransact checks the descriptor, calls getBitmap and
 * writes the result with a presence flag through ParcelHelper.
 */
package com.huawei.keyguard.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPictures extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.keyguard.service.IPictures";

    Bitmap getBitmap() throws RemoteException;

    /**
     * No-op implementation: getBitmap and asBinder both return null, so it cannot be sent across a
     * binder.
     */
    public static class EmptyPictures implements IPictures {
        @Override // com.huawei.keyguard.service.IPictures
        public Bitmap getBitmap() throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IPictures {
        static final int TRANSACTION_getBitmap = 1;

        public Stub() {
            attachInterface(this, IPictures.DESCRIPTOR);
        }

        public static IPictures asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IPictures.DESCRIPTOR);
            // A local object registered under the descriptor is returned directly, so same-process
            // callers skip parceling.
            if (localInterface != null && (localInterface instanceof IPictures)) {
                return (IPictures) localInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IPictures {
            private IBinder mRemote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public String getInterfaceDescriptor() {
                return IPictures.DESCRIPTOR;
            }

            @Override // com.huawei.keyguard.service.IPictures
            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IPictures.DESCRIPTOR);
                    // Code 1 is TRANSACTION_getBitmap, and flag 0 makes the call wait for the
                    // reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    return (Bitmap) ParcelHelper.readNullable(reply, Bitmap.CREATOR);
                } finally {
                    // The parcels are recycled in finally, so they return to the pool even when
                    // transact or reading fails.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range, 1 to 16777215, carry an interface token to
            // verify. System codes skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IPictures.DESCRIPTOR);
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with the descriptor.
            if (code == 1598968902) {
                reply.writeString(IPictures.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                Bitmap bitmap = getBitmap();
                reply.writeNoException();
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the bitmap as a
                // return value.
                ParcelHelper.writeNullable(reply, bitmap, 1);
                return true;
            }
        }
    }

    /**
     * Writes an int marker ahead of each value: 1 followed by the value, or 0 for null.
     * readNullable reads the marker first, so both sides must use this pair.
     */
    class ParcelHelper {
        private static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeNullable(Parcel parcel, T parcelable, int i) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
