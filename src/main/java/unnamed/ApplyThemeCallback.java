package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the theme service tells the caller of {@link IApplyTheme} how
 * applying the theme ended. The call is one-way: the service does not wait for the caller.
 */
public interface ApplyThemeCallback extends IInterface {
    String DESCRIPTOR = "com.huawei.android.thememanager.aidl.IApplyThemeCallback";

    /**
     * 0 when the theme was applied, an error code otherwise.
     */
    void onApplyResult(int result) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ApplyThemeCallback {
        static final int TRANSACTION_onApplyResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object for a binder of this process, else a proxy.
         */
        public static ApplyThemeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ApplyThemeCallback) {
                return (ApplyThemeCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onApplyResult) {
                data.enforceInterface(DESCRIPTOR);
                onApplyResult(data.readInt());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ApplyThemeCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onApplyResult(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    remote.transact(TRANSACTION_onApplyResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
