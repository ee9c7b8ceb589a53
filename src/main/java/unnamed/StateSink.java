/*
 * Defines a Binder interface for reporting app events, battery readings and sessions across
 * processes, with the usual Stub and proxy pair. Callers obtain an instance through
 * Stub.asInterface. In the same process they get the local Stub; otherwise they get a Proxy2 that
 * writes the arguments into a Parcel and sends them. Stub.onTransact reads the arguments back in
 * the same order and calls the matching abstract method. All three calls are one-way with no reply
 * parcel, so a caller learns nothing of the outcome or of errors raised in the implementation.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StateSink extends IInterface {
    void reportAppEvent(String str, String str2, long j, int i, String str3) throws RemoteException;

    void reportBattery(int i, int i2, int i3, String str, int i4) throws RemoteException;

    void reportSession(String str, int i, long j, long j2, String str2) throws RemoteException;

    public abstract class Stub extends Binder implements StateSink {
        private static final String DESCRIPTOR = "com.huawei.android.powerkit.adapter.IStateSink";
        /**
         * These codes must match the literals Proxy2 passes to transact, 3, 2 and 1. Changing a
         * value here alone sends calls to the wrong method.
         */
        static final int TRANSACTION_reportAppEvent = 3;
        static final int TRANSACTION_reportBattery = 2;
        static final int TRANSACTION_reportSession = 1;

        private static class Proxy2 implements StateSink {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return StateSink.Stub.DESCRIPTOR;
            }

            @Override
            public void reportAppEvent(String str, String str2, long j, int i, String str3) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StateSink.Stub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeLong(j);
                    data.writeInt(i);
                    data.writeString(str3);
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply
                    // parcel is used. The finally block recycles the parcel even when transact
                    // throws.
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void reportBattery(int i, int i2, int i3, String str, int i4) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StateSink.Stub.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeString(str);
                    data.writeInt(i4);
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void reportSession(String str, int i, long j, long j2, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StateSink.Stub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    data.writeLong(j);
                    data.writeLong(j2);
                    data.writeString(str2);
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor, so queryLocalInterface finds it from the
         * same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static StateSink asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local implementation is returned directly, so in-process calls skip parceling. Any
            // other binder is wrapped in a proxy, and a null binder yields null.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof StateSink)) {
                return new Proxy2(iBinder);
            }
            return (StateSink) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Each case first checks the interface token that the proxy wrote, then reads fields
            // in exactly the order they were written. Changing the order on one side misreads
            // every later field.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // This code is answered by writing the descriptor into the reply. Other
                        // unknown codes fall through to Binder's default handling.
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    reportAppEvent(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readString());
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                reportBattery(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt());
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            reportSession(parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readString());
            return true;
        }
    }
}
