package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback that the ad kit's install service reports an install through, across processes.
 */
public interface InstallCallback extends IInterface {

    abstract class InstallCallbackStub extends Binder implements InstallCallback {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSInstallCallback";

        public InstallCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; an object of this process is returned as it is, any other
         * binder gets a proxy.
         */
        public static InstallCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof InstallCallback) {
                return (InstallCallback) iin;
            }
            return new InstallCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class InstallCallbackProxy implements InstallCallback {
            private final IBinder remote;

            InstallCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
